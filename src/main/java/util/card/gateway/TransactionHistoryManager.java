/*
 * Fetches a card's transaction records. getTransactionHistory queues fetch on the AppContextHolder
 * executor. fetch sends a "transactionHistory" request with the card id and a random nonce to the
 * configured URL, and on a success code turns each JSON entry into an MGTransactionRecord. Either
 * the record list or a CardError, built from the response code or from a caught exception, is then
 * posted back through AppContextHolder.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;
import com.welrotec.mfs.mwsdk.mobilegateway.utils.MGTransactionRecord;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.h.transaction.ResultMapper;
import util.sdk.card.gateway.ResponseParser;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;

/**
 * A card's transaction history from the history server (the URL of its TransactionHistoryConfigImpl): the records
 * ("transactions": [{id, amount, currency, date, type, status}]) with type and status read by ResultMapper.
 * Runs on the SDK worker thread; the listener is told on the main thread (errors through HistoryErrorTask).
 */
public final class TransactionHistoryManager {
    private final TransactionHistoryConfigImpl configuration;

    public TransactionHistoryManager(TransactionHistoryConfigImpl configuration) {
        this.configuration = configuration;
    }

    public void getTransactionHistory(String digitalCardId, TransactionHistoryListener listener) {
        // Returns at once; the network call and the parsing run later on the executor.
        AppContextHolder.getInstance().execute(() -> fetch(digitalCardId, listener));
    }

    private void fetch(String digitalCardId, TransactionHistoryListener listener) {
        MobileGatewayError error;
        try {
            JSONObject body = new JSONObject();
            body.put("digitalCardId", digitalCardId);
            // A fresh random nonce makes each request body unique, even for repeated queries on
            // the same card.
            body.put("nonce", new String(ByteUtil.randomBytes(), StandardCharsets.UTF_8));
            ServiceResponse response = ServiceClient.getInstance().send(new SignedRequest(
                    new String(configuration.getPayload(), StandardCharsets.UTF_8), "transactionHistory", body, ByteUtil.readToken()));
            String code = ResponseParser.getInstance().parseCode(response);
            if (ServiceResponse.isSuccess(code)) {
                // A missing "transactions" array leaves array null, and the loop condition then
                // yields an empty list rather than an error.
                JSONArray array = ResponseParser.getInstance().parse(response.getBody()).optJSONArray("transactions");
                List<MGTransactionRecord> records = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    // getJSONObject throws JSONException for an entry that is not an object, which
                    // drops the whole list and reports SERVER_RESPONSE_JSON_ERROR.
                    JSONObject t = array.getJSONObject(i);
                    // Missing id, amount, currency or date become empty strings, while a missing
                    // type or status reaches ResultMapper as null.
                    records.add(new MGTransactionRecord(t.optString("id"), t.optString("amount"), t.optString("currency"),
                            t.optString("date"), ResultMapper.parseTransactionType(t.optString("type", null)),
                            ResultMapper.parseTransactionStatus(t.optString("status", null))));
                }
                // records is not changed after this post, so the listener sees the complete list.
                AppContextHolder.getInstance().post(() -> listener.onSuccess(digitalCardId, records));
                return;
            }
            // For a non-success code, the server's message travels with that code.
            error = new CardError(code, ResponseParser.getInstance().parseMessage(response));
        } catch (EnrollmentException e) {
            error = ByteUtil.errorOf(e);
        } catch (JSONException e) {
            error = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
        } catch (Exception e) {
            // Any other failure while building, sending or reading the request becomes
            // INTERNAL_ERROR with the exception message.
            error = new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage());
        }
        AppContextHolder.getInstance().post(new HistoryErrorTask(this, listener, digitalCardId, error));
    }
}
