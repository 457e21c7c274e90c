/*
 * Routes authentication callbacks from AuthCallbacks to the listener of the owner's current CVM
 * session, and reads the session again at every use. An error becomes an ErrorResult passed to
 * onVerifyError, help goes to onVerifyHelp, and a failure goes to onVerifyFailed, each after a log
 * call. A result goes to owner.handleResult. decode produces log text with a four-slot
 * multiply-with-carry generator seeded from its string arguments, and holds CipherState2.lock
 * because its index and value are shared static fields.
 */
package util.mobile.wallet.payment;

import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.mobile.text.cipher.CipherState2;
import util.fingerprint.prompt.CvmSession;
import util.mobile.wallet.cvm.callback.AuthCallbacks;
import util.securelog.SecureLogger;
import util.mobile.wallet.result.ErrorResult;

final class VerifyCallbacks extends AuthCallbacks {

    /**
     * The three fields are XORed into every decoded character; after the char narrowing, only
     * their low 16 bits count.
     */
    private static int xorInt;
    private static long xorLong = -5851291084514015991L;
    private static char xorChar;

    final PaymentServiceImpl owner;

    VerifyCallbacks(PaymentServiceImpl paymentservice) {
        owner = paymentservice;
    }

    @Override
    public void onAuthError(int i, CharSequence charsequence) {
        // This first block only fetches the listener and tags; the reporting happens in the block
        // that follows.
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null) {
            PaymentServiceImpl.getTag();
            owner.getCvmSession().getListener();
        } else {
            PaymentServiceImpl.getTag();
        }
        if (owner.getCvmSession() != null) {
            // A session without a listener gets nothing reported.
            if (owner.getCvmSession().getListener() == null) {
                return;
            }
            // The error code is boxed unchanged, and the message is turned into a String for the
            // result.
            ErrorResult errorresult = new ErrorResult<>(new Integer(i), charsequence.toString());
            SecureLogger.logError(decode((char) (63029 - (ViewConfiguration.getScrollBarSize() >> 8)),
                    "", ViewConfiguration.getTapTimeout() >> 16, "",
                    "").intern(),
                    decode((char) (37142 - Color.blue(0)), "",
                    -1515691678 - (android.os.Process.myTid() >> 22),
                    "",
                    "").intern());
            owner.getCvmSession().getListener().onVerifyError(errorresult);
        }
    }

    @Override
    public void onAuthHelp(int i, CharSequence charsequence) {
        CvmSession cvmsession = owner.getCvmSession();
        if (cvmsession != null) {
            if (owner.getCvmSession().getListener() != null) {
                PaymentServiceImpl.getTag();
                owner.getCvmSession().getListener();
            } else {
                PaymentServiceImpl.getTag();
            }
        } else {
            PaymentServiceImpl.getTag();
        }
        // Help is passed on only when both a session and a listener exist, with the code and the
        // original CharSequence unchanged.
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null) {
            String s = decode((char) (KeyEvent.normalizeMetaState(0) + 63029), "",
                    View.MeasureSpec.getMode(0), "", "").intern();
            char c = (char) (40301 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            SecureLogger.logInfo(s,
                    decode(c, "",
                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) - 1459214331,
                    "",
                    "").intern());
            owner.getCvmSession().getListener().onVerifyHelp(i, charsequence);
        }
    }

    @Override
    public void onAuthResult(boolean flag, long l) {
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null) {
            PaymentServiceImpl.getTag();
            owner.getCvmSession().getListener();
            if (owner.method != null) {
                PaymentServiceImpl.getTag();
            }
        } else {
            PaymentServiceImpl.getTag();
            if (owner.method != null) {
                PaymentServiceImpl.getTag();
            }
        }
        // As in BiometricCallbackImpl, a success reaches handleResult even without a session, but
        // a failure needs both a session and a listener.
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null || flag) {
            owner.handleResult(flag, l);
        }
    }

    @Override
    public void onAuthFailed() {
        // A failure is reported only when both a session and a listener exist; otherwise only the
        // tag is looked up.
        if (owner.getCvmSession() != null && owner.getCvmSession().getListener() != null) {
            PaymentServiceImpl.getTag();
            owner.getCvmSession().getListener();
            String s = decode((char) (63077 - AndroidCharacter.getMirror('0')), "",
                    -1 - TextUtils.indexOf("", '0', 0), "", "").intern();
            char c = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 38406);
            float length = PointF.length(0.0F, 0.0F);
            SecureLogger.logInfo(s,
                    decode(c, "", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1980296830,
                    "",
                    "").intern());
            owner.getCvmSession().getListener().onVerifyFailed();
        } else {
            PaymentServiceImpl.getTag();
        }
    }

    // Decodes an obfuscated string.
    private static String decode(char mask, String seed, int offset, String data, String carry) {
        char[] carryChars = (char[]) (carry != null ? carry.toCharArray() : carry);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        String decoded;
        synchronized (CipherState2.lock) {
            // The generator works on copies. Slot 0 of the seed is XORed with mask, and slot 2 of
            // the carry is raised by offset, which wraps at 16 bits. Both arrays need at least
            // four slots, because slots 0 to 3 are indexed.
            char[] seedState = seedChars.clone();
            char[] carryState = carryChars.clone();
            seedState[0] = (char) (mask ^ seedState[0]);
            carryState[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState2.index = 0;
            while (CipherState2.index < length) {
                // At index 0 the generator reads seed slot 0 and carry slot 2 and writes slot 3;
                // at index 1 it reads seed slot 1 and carry slot 3 and writes slot 0, and so on
                // around the four slots.
                int carryIndex = (CipherState2.index + 2) % 4;
                int stateIndex = (CipherState2.index + 3) % 4;
                CipherState2.value = (char) ((seedState[CipherState2.index % 4] * 32718 + carryState[carryIndex]) % 65535);
                // The new carry must be computed from the old seed slot before the next line
                // overwrites that slot with the new value.
                carryState[stateIndex] = (char) ((seedState[stateIndex] * 32718 + carryState[carryIndex]) / 65535);
                seedState[stateIndex] = CipherState2.value;
                int position = CipherState2.index;
                char dataChar = dataChars[CipherState2.index];
                // The output has one character per data character: the fresh generator value XOR
                // the data char XOR the three static fields.
                output[position] = (char) (int) (seedState[stateIndex] ^ dataChar ^ xorLong ^ xorInt ^ xorChar);
                CipherState2.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }
}
