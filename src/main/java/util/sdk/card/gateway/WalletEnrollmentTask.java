/*
 * Runs one wallet enrollment request in the background and reports to a CardEligibilityListener.
 * run checks for an application Context and an enrolled secure wallet, then starts a new session
 * on the service and collects the connection payload, device bytes, random bytes and optional
 * extra bytes. It builds a signed request with the caller's session id, input method, card id,
 * account data and wallet id. A status other than -91, or a retry request from the service, ends
 * with an error code; otherwise the request is sent and the service reports success or the
 * server's error. Payload and random bytes are wiped on every exit.
 */
package util.sdk.card.gateway;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.WalletAccountData;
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
import util.sdk.text.cipher.BlockCipherState;

final class WalletEnrollmentTask implements Runnable {
    /**
     * The four key chars used by decode: key0 and key1 mix into the step that updates the second
     * half of each pair, key2 and key3 into the step that updates the first.
     */
    private static char key2 = '\u947b';
    private static char key1 = '\u44b5';
    private static int branchCounter = 1;
    private static int branchState;
    private static char key3 = '\u2c48';
    private static char key0 = '\ua546';
    final CardEnrollmentServiceImpl service;
    final CardEligibilityListener listener;
    /**
     * Session id supplied by the caller; this value, not the fresh one stored on the service in
     * run, is the one that goes into the request.
     */
    final byte[] sessionId;
    final InputMethod inputMethod;
    final String cardId;
    final WalletAccountData accountData;
    final String walletId;

    WalletEnrollmentTask(CardEnrollmentServiceImpl service, CardEligibilityListener listener, byte[] sessionId, InputMethod inputMethod, String cardId, WalletAccountData accountData,
            String walletId) {
        this.service = service;
        this.listener = listener;
        this.sessionId = sessionId;
        this.inputMethod = inputMethod;
        this.cardId = cardId;
        this.accountData = accountData;
        this.walletId = walletId;
    }

    @Override
    public void run() {
        int next = branchCounter + 113;
        branchState = next % 128;
        int parity = next % 2 != 0 ? 0 : 1;
        String extra = "";
        byte[] payload = null;
        byte[] randomBytes = null;
        // Set on every normal path, with nulls where nothing was allocated yet, and zeroized once
        // after the try.
        byte[][] wipe;
        try {
            Context context;
            if (parity != 0) {
                context = AppContextHolder.getInstance().getContext();
            } else {
                context = AppContextHolder.getInstance().getContext();
                // deliberate NullPointerException on the even branch
                ((WalletEnrollmentTask) null).superHashCode();
            }
            // Without a Context the task reports CONTEXT_MISSING_ERROR and does no session or
            // network work.
            if (context == null) {
                String tag = CardEnrollmentServiceImpl.TAG;
                CardError error = new CardError(MGErrorCode.CONTEXT_MISSING_ERROR,
                        decode("", TextUtils.lastIndexOf("", '0') + 19).intern());
                CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                wipe = new byte[][]{null, null};
            } else if (!SecureWalletCheck.isEnrolled(context)) {
                CardError error = new CardError(MGErrorCode.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                        decode("", 36 - TextUtils.getOffsetBefore("", 0)).intern());
                CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                wipe = new byte[][]{null, null};
            } else {
                CardEnrollmentServiceImpl.setSessionId(this.service, ByteUtil.newSessionId());
                String tag = CardEnrollmentServiceImpl.TAG;
                ResourceStore store = ResourceStore.getInstance();
                String storeTag = CardEnrollmentServiceImpl.TAG;
                // The config is fetched from ResourceStore under a key produced by decode. A null
                // result makes getPayload throw, which the Exception handler reports as
                // INTERNAL_ERROR.
                ConnectionConfigImpl config = (ConnectionConfigImpl) store.get(decode("",
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20).intern());
                String configTag = CardEnrollmentServiceImpl.TAG;
                payload = config.getPayload();
                byte[] deviceBytes = ByteUtil.encode(AppContextHolder.getInstance().getContext()).getBytes();
                randomBytes = ByteUtil.randomBytes();
                // extra is used as the fallback only when ByteUtil.extraBytes() returns null.
                String extraValue = ByteUtil.extraBytes() != null
                        ? new String(ByteUtil.extraBytes(), StandardCharsets.UTF_8) : extra;
                String requestTag = CardEnrollmentServiceImpl.TAG;
                SignedRequest request = CardEnrollmentServiceImpl.buildSignedRequest(this.service,
                        CardEnrollmentServiceImpl.getSecret(this.service), this.sessionId,
                        this.inputMethod, this.cardId, new String(payload, StandardCharsets.UTF_8),
                        new String(deviceBytes, StandardCharsets.UTF_8),
                        new String(randomBytes, StandardCharsets.UTF_8), extraValue, this.accountData, this.walletId);
                // Any status other than -91 is itself the error code given to notifyErrorCode, and
                // the request is not sent.
                int status = StatusReader.getInstance().readStatus();
                if (status != -91) {
                    CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, status);
                    wipe = new byte[][]{payload, randomBytes};
                } else if (CardEnrollmentServiceImpl.shouldRetry(this.service)) {
                    int after = branchState + 93;
                    branchCounter = after % 128;
                    int afterParity = after % 2;
                    if (afterParity == 0) {
                        CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, 25668);
                        byte[][] partial = new byte[5][];
                        partial[0] = payload;
                        partial[0] = randomBytes;
                        wipe = partial;
                    } else {
                        CardEnrollmentServiceImpl.notifyErrorCode(this.service, this.listener, 803);
                        wipe = new byte[][]{payload, randomBytes};
                    }
                } else {
                    // Sending and parsing may throw EnrollmentException or JSONException; each is
                    // caught below and mapped to its own error.
                    ServiceResponse response = ServiceClient.getInstance().send(request);
                    String responseTag = CardEnrollmentServiceImpl.TAG;
                    new String(response.getBody(), StandardCharsets.UTF_8);
                    String code = ResponseParser.getInstance().parseCode(response);
                    // A success code passes the full response to notifyEnrollmentSuccess;
                    // otherwise the server's code and message become a CardError.
                    if (ServiceResponse.isSuccess(code)) {
                        String successTag = CardEnrollmentServiceImpl.TAG;
                        CardEnrollmentServiceImpl.notifyEnrollmentSuccess(this.service, response, this.listener);
                    } else {
                        String message = ResponseParser.getInstance().parseMessage(response);
                        CardError error = new CardError(code, message);
                        CardEnrollmentServiceImpl.reportEligibilityError(this.service, this.listener, error);
                        int after = branchState + 125;
                        branchCounter = after % 128;
                        int afterParity = after % 2;
                    }
                    String doneTag = CardEnrollmentServiceImpl.TAG;
                    wipe = new byte[][]{payload, randomBytes};
                }
            }
        } catch (EnrollmentException e) {
            // Thrown failures go to reportEligibilityException, while rejected checks above go to
            // reportEligibilityError. In each handler the wipe sits in a finally, so it runs even
            // if reporting throws.
            try {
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
            // throwable goes on to the caller.
            ByteUtil.zeroize(payload, randomBytes);
            throw t;
        }
        ByteUtil.zeroize(wipe);
    }

    // Decodes an obfuscated string constant with a TEA-style block cipher.
    private static String decode(String source, int length) {
        // source must be non-null and of even length, since each step reads two chars; length
        // selects how many decoded chars are returned.
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String decoded;
        // BlockCipherState.index is a shared static, so decoding holds its lock.
        synchronized (BlockCipherState.lock) {
            char[] result = new char[chars.length];
            BlockCipherState.index = 0;
            char[] pair = new char[2];
            while (BlockCipherState.index < chars.length) {
                pair[0] = chars[BlockCipherState.index];
                pair[1] = chars[BlockCipherState.index + 1];
                // sum falls by the same step each round, so round 0 uses 58224 and round 1 uses
                // 58224 - 40503 = 17721, held as a 32-bit int.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // The second half is updated before the first, from the first half's current
                    // value. Each subtraction is narrowed back to a char, so all the arithmetic
                    // wraps mod 65536.
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key0 ^ (pair[0] >>> 5) + key1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key2 ^ (pair[1] >>> 5) + key3;
                    sum -= 40503;
                }
                result[BlockCipherState.index] = pair[0];
                result[BlockCipherState.index + 1] = pair[1];
                BlockCipherState.index += 2;
            }
            decoded = new String(result, 0, length);
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
