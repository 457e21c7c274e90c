/*
 * Fetches the terms and conditions for one id and reports them to a TermsAndConditionsListener.
 * run maps the id to a resource id through the service's product map, sends a signed request for
 * that resource, parses the returned items, and converts the first item into the payload of a
 * TncData. A success is posted through AppContextHolder as a TncSuccessNotifier, and every failure
 * goes to reportTncError on the service. The connection payload and random bytes are wiped on each
 * exit path.
 */
package util.sdk.card.gateway;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

import util.digitize.TncData;
import util.card.gateway.CardError;
import util.card.gateway.ConnectionConfigImpl;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.text.cipher.StringDecoder;

final class TncFetchTask implements Runnable {
    private static int branchState = 1;
    private static int branchCounter;
    private static long decodeKey = -1760119486540666657L;
    final CardEnrollmentServiceImpl service;
    /**
     * Key into the service's product map. ProductLookupTask fills that map from product ids to
     * their data, so a lookup only finds ids returned by an earlier product query.
     */
    final String tncId;
    final TermsAndConditionsListener listener;

    TncFetchTask(CardEnrollmentServiceImpl service, String tncId, TermsAndConditionsListener listener) {
        this.service = service;
        this.tncId = tncId;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] payload = null;
        byte[] randomBytes = null;
        try {
            String tag = CardEnrollmentServiceImpl.TAG;
            // The connection config comes from ResourceStore under a key produced by decode. If
            // the lookup yields null, getPayload throws and the Exception handler reports
            // INTERNAL_ERROR.
            payload = ((ConnectionConfigImpl) ResourceStore.getInstance()
                    .get(decode("", TextUtils.getOffsetBefore("", 0) + 1).intern())).getPayload();
            randomBytes = ByteUtil.randomBytes();
            // If getProductMap returns null, this get throws NullPointerException, which is
            // reported as INTERNAL_ERROR. A missing or empty resource id instead takes the
            // NO_TNC_RESOURCE_ID path below.
            String resourceId = (String) CardEnrollmentServiceImpl.getProductMap(this.service).get(this.tncId);
            if (TextUtils.isEmpty(resourceId)) {
                CardError error = new CardError(MGErrorCode.NO_TNC_RESOURCE_ID,
                        decode("", -TextUtils.lastIndexOf("", '0')).intern());
                String errorTag = CardEnrollmentServiceImpl.TAG;
                CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
            } else {
                // Only the connection payload, the random bytes and the resource id go into the
                // request; unlike the enrollment tasks, no device bytes or session data are added.
                SignedRequest request = CardEnrollmentServiceImpl.buildTncRequest(this.service,
                        new String(payload, StandardCharsets.UTF_8),
                        new String(randomBytes, StandardCharsets.UTF_8), resourceId);
                ServiceResponse response = ServiceClient.getInstance().send(request);
                String responseTag = CardEnrollmentServiceImpl.TAG;
                new String(response.getBody(), StandardCharsets.UTF_8);
                String code = ResponseParser.getInstance().parseCode(response);
                // A non-success code reports the server's own code and message, and the item list
                // is not parsed.
                if (!ServiceResponse.isSuccess(code)) {
                    String message = ResponseParser.getInstance().parseMessage(response);
                    CardError error = new CardError(code, message);
                    CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
                    String doneTag = CardEnrollmentServiceImpl.TAG;
                } else {
                    int next = branchCounter + 113;
                    branchState = next % 128;
                    int parity = next % 2;
                    List<TncItem> items;
                    boolean empty;
                    if (parity == 0) {
                        items = ResponseParser.getInstance().parseTncItems(response.getBody());
                        empty = items.isEmpty();
                        // deliberate NullPointerException on the even branch
                        int trap = ((Object[]) null).length;
                    } else {
                        items = ResponseParser.getInstance().parseTncItems(response.getBody());
                        empty = items.isEmpty();
                    }
                    // A success with no items is still treated as a failure and reported as
                    // INTERNAL_ERROR, with a message from decode.
                    if (empty) {
                        String emptyTag = CardEnrollmentServiceImpl.TAG;
                        String message = decode("", -android.os.Process.getGidForName("")).intern();
                        CardError error = new CardError(MGErrorCode.INTERNAL_ERROR, message);
                        CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
                    } else {
                        // Only the first item is converted; any further items are ignored.
                        TncData tncData = new TncData();
                        boolean converted;
                        // Conversion errors are caught here, so they are reported as
                        // INVALID_TNC_DATA_TYPE rather than falling through to the outer
                        // INTERNAL_ERROR handler. converted then stays false and nothing is
                        // posted.
                        try {
                            tncData.setPayload(CardEnrollmentServiceImpl.toTncJson(this.service, items.get(0)).getBytes());
                            converted = true;
                        } catch (Exception e) {
                            CardError error = new CardError(MGErrorCode.INVALID_TNC_DATA_TYPE, e.getMessage());
                            CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
                            converted = false;
                        }
                        if (converted) {
                            int after = branchCounter + 101;
                            branchState = after % 128;
                            int afterParity = after % 2;
                            // Success is not reported on this thread. The notifier is posted
                            // through AppContextHolder and calls the listener with tncId and
                            // tncData when it runs.
                            AppContextHolder.getInstance().post(new TncSuccessNotifier(this, tncData));
                            String doneTag = CardEnrollmentServiceImpl.TAG;
                        }
                    }
                }
            }
        } catch (EnrollmentException e) {
            // Each handler clears the bytes in a finally, so they are wiped even when reporting
            // the error throws.
            try {
                CardError error = ByteUtil.errorOf(e);
                CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, randomBytes);
            }
            return;
        } catch (JSONException e) {
            try {
                CardError error = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, randomBytes);
            }
            return;
        } catch (Exception e) {
            try {
                CardError error = new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportTncError(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, randomBytes);
            }
            return;
        } catch (Throwable t) {
            // Throwables that are not Exceptions reach no listener; the bytes are wiped and the
            // throwable is rethrown.
            ByteUtil.zeroize(payload, randomBytes);
            throw t;
        }
        // Normal completion, including the error branches handled inside the try, ends with this
        // single wipe.
        ByteUtil.zeroize(payload, randomBytes);
    }

    // Decodes an obfuscated string constant.
    private static String decode(String source, int key) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        synchronized (StringDecoder.lock) {
            char[] result = StringDecoder.prepare(decodeKey, chars, key);
            StringDecoder.index = 4;
            while (StringDecoder.index < result.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                // For index 5, offset is 1, so the char is XORed with result[1] and with decodeKey
                // itself; the first four chars serve only as key and are dropped from the returned
                // String.
                result[StringDecoder.index] = (char) (int) (result[StringDecoder.index] ^ result[StringDecoder.index % 4]
                        ^ StringDecoder.offset * decodeKey);
                StringDecoder.index++;
            }
            decoded = new String(result, 4, result.length - 4);
        }
        return decoded;
    }
}
