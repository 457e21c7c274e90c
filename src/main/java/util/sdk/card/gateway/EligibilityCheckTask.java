/*
 * Runs one card eligibility check in the background and reports the outcome to a
 * CardEligibilityListener. run first needs an application Context and an enrolled secure wallet,
 * and a missing one ends with an error report. Otherwise it starts a new session on the service
 * and gathers the connection payload, device bytes, fresh random bytes and optional extra bytes.
 * From these it builds a signed request and, unless the status reader or the retry check stops it,
 * sends the request and reports success or the server's error. Payload and random bytes are wiped
 * on each exit path.
 */
package util.sdk.card.gateway;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.EligibilityData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InstrumentData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.card.gateway.CardError;
import util.card.gateway.ConnectionConfigImpl;
import util.sdk.card.network.EnrollmentException;
import util.sdk.card.network.ServiceClient;
import util.sdk.card.network.ServiceResponse;
import util.sdk.card.network.SignedRequest;
import util.sdk.card.security.SecureWalletCheck;
import util.sdk.card.status.StatusReader;
import util.h.transaction.AppContextHolder;
import util.h.transaction.ByteUtil;
import util.sdk.text.cipher.ShiftDecodeState;

final class EligibilityCheckTask implements Runnable {
    private static int branchState = 1;
    private static int branchCounter;
    /**
     * Subtracted from every decoded char after the per-call offset is added, so the net shift per
     * char is offset minus this value.
     */
    private static int decodeOffset = 90;
    /**
     * Service whose static helpers build the request and deliver every result; this task never
     * calls the listener directly.
     */
    final CardEnrollmentServiceImpl service;
    final CardEligibilityListener listener;
    final EligibilityData eligibilityData;
    final InstrumentData instrumentData;

    EligibilityCheckTask(CardEnrollmentServiceImpl service, CardEligibilityListener listener, EligibilityData eligibilityData, InstrumentData instrumentData) {
        this.service = service;
        this.listener = listener;
        this.eligibilityData = eligibilityData;
        this.instrumentData = instrumentData;
    }

    @Override
    public void run() {
        int next = branchCounter + 101;
        branchState = next % 128;
        int parity = next % 2 == 0 ? 0 : 1;
        String extra = "";
        byte[] payload = null;
        byte[] randomBytes = null;
        // Arrays to clear on the normal path. Each branch below fills it, with nulls where nothing
        // sensitive was allocated yet, and it is zeroized once after the try.
        byte[][] wipe;
        try {
            Context context;
            if (parity != 1) {
                MGErrorCode fallbackCode = MGErrorCode.INTERNAL_ERROR;
                context = AppContextHolder.getInstance().getContext();
                // deliberate NullPointerException on the even branch
                int trap = ((Object[]) null).length;
            } else {
                MGErrorCode fallbackCode = MGErrorCode.INTERNAL_ERROR;
                context = AppContextHolder.getInstance().getContext();
            }
            // A missing Context ends the check before any session or request work is done.
            if (context == null) {
                String tag = CardEnrollmentServiceImpl.TAG;
                CardError error = new CardError(MGErrorCode.CONTEXT_MISSING_ERROR,
                        decode((KeyEvent.getMaxKeyCode() >> 16) + 18,
                                189 - TextUtils.indexOf("", "", 0),
                                17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                "",
                                false).intern());
                CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                wipe = new byte[][]{null, null};
                int after = branchCounter + 43;
                branchState = after % 128;
                int afterParity = after % 2;
            } else if (!SecureWalletCheck.isEnrolled(context)) {
                CardError error = new CardError(MGErrorCode.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                        decode(Color.green(0) + 36, 187 - TextUtils.getCapsMode("", 0, 0),
                                Color.green(0) + 25,
                                "",
                                false).intern());
                CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                wipe = new byte[][]{null, null};
            } else {
                // A new session id is stored on the service before the request is built, so each
                // check that gets this far starts a fresh session.
                CardEnrollmentServiceImpl.setSessionId(this.service, ByteUtil.newSessionId());
                String tag = CardEnrollmentServiceImpl.TAG;
                ResourceStore store = ResourceStore.getInstance();
                String storeTag = CardEnrollmentServiceImpl.TAG;
                // The connection config is looked up in ResourceStore under a key produced by
                // decode. If the lookup yields null, config.getPayload() throws
                // NullPointerException, which the Exception handler reports as INTERNAL_ERROR.
                ConnectionConfigImpl config = (ConnectionConfigImpl) store.get(decode((ViewConfiguration.getLongPressTimeout() >> 16) + 20,
                        166 - TextUtils.getTrimmedLength(""),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 15,
                        "",
                        false).intern());
                String configTag = CardEnrollmentServiceImpl.TAG;
                payload = config.getPayload();
                byte[] deviceBytes = ByteUtil.encode(AppContextHolder.getInstance().getContext()).getBytes();
                randomBytes = ByteUtil.randomBytes();
                // Extra bytes are optional; when ByteUtil has none, extra keeps its initial value
                // and the request is built with it.
                if (ByteUtil.extraBytes() != null) {
                    extra = new String(ByteUtil.extraBytes(), StandardCharsets.UTF_8);
                } else {
                    int after = branchCounter + 27;
                    branchState = after % 128;
                    int afterParity = after % 2;
                }
                String requestTag = CardEnrollmentServiceImpl.TAG;
                // The request carries the service secret, the caller's eligibility and instrument
                // data, and the payload, device, random and extra bytes, each turned into a UTF-8
                // String.
                SignedRequest request = CardEnrollmentServiceImpl.buildEligibilityRequest(this.service,
                        CardEnrollmentServiceImpl.getSecret(this.service), this.eligibilityData,
                        this.instrumentData, new String(payload, StandardCharsets.UTF_8),
                        new String(deviceBytes, StandardCharsets.UTF_8),
                        new String(randomBytes, StandardCharsets.UTF_8), extra);
                // Only a status of -91 lets the check go on. Any other value is passed straight to
                // notifyErrorCode as the error, and the request is never sent.
                int status = StatusReader.getInstance().readStatus();
                if (status != -91) {
                    int after = branchCounter + 27;
                    branchState = after % 128;
                    int afterParity = after % 2;
                    if (afterParity == 0) {
                        CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, status);
                        byte[][] partial = new byte[5][];
                        partial[0] = payload;
                        partial[0] = randomBytes;
                        wipe = partial;
                    } else {
                        CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, status);
                        wipe = new byte[][]{payload, randomBytes};
                    }
                } else if (CardEnrollmentServiceImpl.shouldRetry(this.service)) {
                    int after = branchState + 119;
                    branchCounter = after % 128;
                    int afterParity = after % 2;
                    CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, 803);
                    wipe = new byte[][]{payload, randomBytes};
                } else {
                    // Sending and parsing may throw EnrollmentException or JSONException, each
                    // caught below and turned into its own error code.
                    ServiceResponse response = ServiceClient.getInstance().send(request);
                    String responseTag = CardEnrollmentServiceImpl.TAG;
                    new String(response.getBody(), StandardCharsets.UTF_8);
                    String code = ResponseParser.getInstance().parseCode(response);
                    // A success code hands the whole response to notifyEnrollmentSuccess;
                    // otherwise the code and the parsed message become a CardError.
                    if (ServiceResponse.isSuccess(code)) {
                        String successTag = CardEnrollmentServiceImpl.TAG;
                        CardEnrollmentServiceImpl.notifyEnrollmentSuccess(this.service, response, this.listener);
                    } else {
                        String message = ResponseParser.getInstance().parseMessage(response);
                        CardError error = new CardError(code, message);
                        CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                    }
                    String doneTag = CardEnrollmentServiceImpl.TAG;
                    wipe = new byte[][]{payload, randomBytes};
                }
            }
        } catch (EnrollmentException e) {
            // Each handler reports through reportEligibilityException and wipes in a finally, so
            // the bytes are cleared even if reporting throws.
            try {
                // ByteUtil.errorOf maps the exception itself to a CardError.
                CardError error = ByteUtil.errorOf(e);
                CardEnrollmentServiceImpl.reportEligibilityException(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, randomBytes);
            }
            return;
        } catch (JSONException e) {
            try {
                CardError error = new CardError(MGErrorCode.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportEligibilityException(this.service, this.listener, error);
            } finally {
                ByteUtil.zeroize(payload, randomBytes);
            }
            return;
        } catch (Exception e) {
            try {
                CardError error = new CardError(MGErrorCode.INTERNAL_ERROR, e.getMessage());
                CardEnrollmentServiceImpl.reportEligibilityException(this.service, this.listener, error);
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
        // Reached only when the try completes normally, since every handler above returns or
        // rethrows after its own wipe.
        ByteUtil.zeroize(wipe);
    }

    // Decodes an obfuscated string constant: shift, rotate and optionally reverse.
    private static String decode(int length, int offset, int shift, String source, boolean reverse) {
        // A null source makes chars null and the first read throws; source must hold at least
        // length chars.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        // ShiftDecodeState holds the loop index, current char and shift as shared statics, so the
        // whole decode runs under its lock.
        synchronized (ShiftDecodeState.lock) {
            char[] result = new char[length];
            ShiftDecodeState.index = 0;
            while (ShiftDecodeState.index < length) {
                ShiftDecodeState.current = chars[ShiftDecodeState.index];
                // Adding offset and then subtracting decodeOffset wraps in 16-bit char arithmetic.
                // With offset 100 and decodeOffset 90, 'a' (97) becomes 107, 'k'.
                result[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + offset);
                result[ShiftDecodeState.index] -= decodeOffset;
                ShiftDecodeState.index++;
            }
            // A positive shift rotates the result left by shift places: for "abcde" and shift 2
            // the first two chars move to the end, giving "cdeab". shift must not exceed length or
            // arraycopy throws.
            if (shift > 0) {
                ShiftDecodeState.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - ShiftDecodeState.shift, ShiftDecodeState.shift);
                System.arraycopy(copy, ShiftDecodeState.shift, result, 0, length - ShiftDecodeState.shift);
            }
            // Reversal comes after rotation, so "cdeab" with reverse set comes out as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < length) {
                    reversed[ShiftDecodeState.index] = result[length - ShiftDecodeState.index - 1];
                    ShiftDecodeState.index++;
                }
                result = reversed;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
