/*
 * Sends one signed card-lifecycle request to the gateway on the worker thread and mirrors the
 * answer into the in-memory CardRepository and the persistent CardStorage. The gateway URL comes
 * from the connection configuration kept in ResourceStore, and the body carries the card id, the
 * action and a random nonce. On a success code the card is either removed or its returned status
 * stored, and then a success notifier is posted. Any other code, and any caught exception, becomes
 * a CardError that is posted through CardLifecycleErrorNotifier instead.
 */
package util.card.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.h.transaction.ResultMapper;
import util.sdk.card.gateway.ResourceStore;
import util.sdk.card.gateway.ResponseParser;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.sdk.gateway.card.CardStorage;

/**
 * One lifecycle request (action SUSPEND, RESUME or DELETE) for the card value, sent to the gateway ("cardLifecycle");
 * the card kept on the device follows the answer: removed when deleted, else its new status.
 */
final class CardLifecycleTask implements Runnable {
    final CardEventDispatcher this$0;
    final MGCardLifecycleEventListener listener;
    final String value;
    final String action;

    CardLifecycleTask(CardEventDispatcher this$0, MGCardLifecycleEventListener listener, String value, String action) {
        this.this$0 = this$0;
        this.listener = listener;
        this.value = value;
        this.action = action;
    }

    @Override
    public void run() {
        MobileGatewayError error;
        try {
            // The entry stored under MGConnectionConfiguration's class name is cast to
            // ConnectionConfigImpl, and its payload bytes are the gateway URL, read as UTF-8
            // further down; a different type there throws ClassCastException, which lands in the
            // generic catch as INTERNAL_ERROR.
            byte[] url = ((ConnectionConfigImpl) ResourceStore.getInstance().get(MGConnectionConfiguration.class.getName())).getPayload();
            JSONObject body = new JSONObject();
            body.put("digitalCardId", this.value);
            body.put("action", this.action);
            // Random bytes are turned into a string so each request body differs even for the same
            // card and action.
            body.put("nonce", new String(ByteUtil.randomBytes(), StandardCharsets.UTF_8));
            // SignedRequest bundles the URL, the operation name "cardLifecycle", the body and the
            // token from ByteUtil.readToken.
            ServiceResponse response = ServiceClient.getInstance().send(
                    new SignedRequest(new String(url, StandardCharsets.UTF_8), "cardLifecycle", body, ByteUtil.readToken()));
            String code = ResponseParser.getInstance().parseCode(response);
            // Local state changes only for a code that ServiceResponse.isSuccess accepts; any
            // other code falls through to a CardError carrying that code and the server's message.
            if (ServiceResponse.isSuccess(code)) {
                CardStorage storage = CardStorage.getInstance(AppContextHolder.getInstance().getContext());
                // The action is compared with DELETE only, so every other action, such as SUSPEND
                // or RESUME, takes the status branch.
                if (CardEventDispatcher.DELETE.equals(this.action)) {
                    // The card leaves both the in-memory repository and the persistent storage, so
                    // the two stay in step.
                    CardRepository.remove(this.value);
                    storage.remove(this.value);
                    AppContextHolder.getInstance().post(new CardDeleteSuccessNotifier(this));
                } else {
                    // A response without "status" yields null, which is passed to
                    // ResultMapper.parseCardStatus as it is.
                    String status = ResponseParser.getInstance().parse(response.getBody()).optString("status", null);
                    CardStatus cardStatus = ResultMapper.parseCardStatus(status);
                    CardRepository.put(this.value, cardStatus);
                    storage.save(this.value, cardStatus);
                    AppContextHolder.getInstance().post(new CardStatusChangeNotifier(this));
                }
                // Returning here keeps the error notifier from being posted after a success.
                return;
            }
            error = new CardError(code, ResponseParser.getInstance().parseMessage(response));
        } catch (EnrollmentException e) {
            // Network and enrollment failures keep their own mapping through ByteUtil.errorOf.
            error = ByteUtil.errorOf(e);
        } catch (JSONException e) {
            // Covers failures both in building the request body and in parsing the response.
            error = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
        } catch (Exception e) {
            error = new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage());
        }
        // Failures reach the listener through the same AppContextHolder.post path as the success
        // notifiers.
        AppContextHolder.getInstance().post(new CardLifecycleErrorNotifier(this.this$0, this.listener, this.value, error));
    }
}
