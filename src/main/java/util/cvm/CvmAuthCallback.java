/*
 * Relays system authentication events to the verify listener of a CvmVerifierFactory's current
 * session. Each callback fetches the session through CvmVerifierFactory.getSession and writes a
 * debug log line whose tag and message come from decrypt. It then calls the matching onVerify
 * method. onError first wraps the code and text in an ErrorResult, while onSuccess drops both of
 * its arguments. Every callback also steps the static counters, so the factory's session must
 * already be set when any event arrives.
 */
package util.cvm;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import util.securelog.SecureLogger;
import util.sdk.core.result.ErrorResult;
import util.sdk.core.verify.callback.AuthCallbacks;
import util.sdk.support.decode.BlockCipherState;

final class CvmAuthCallback extends AuthCallbacks {
    /**
     * Read on every callback rather than captured once, so a later buildVerifier on the same
     * factory changes which listener receives events.
     */
    final CvmVerifierFactory verifierFactory;
    /**
     * Counters kept within 0..127 by the % 128 steps below; each callback reads one counter and
     * writes the other.
     */
    private static int sIndex = 1;
    private static int sCursor;
    /**
     * Round keys for decrypt: keyLow and keySalt mix into the second char of a block, keyMid and
     * keyHigh into the first.
     */
    private static char keyLow = '\ue32f';
    private static char keyHigh = '\uadbd';
    private static char keyMid = '\ua812';
    private static char keySalt = '\ua0f1';

    CvmAuthCallback(CvmVerifierFactory cvmVerifierFactory) {
        this.verifierFactory = cvmVerifierFactory;
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        // Result discarded; called for the counter updates it makes in CvmVerifierFactory.
        CvmVerifierFactory.getEmpty();
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener();
        // errString.toString() throws NullPointerException on a null message; the int code is
        // boxed to fit the generic ErrorResult.
        ErrorResult errorResult = new ErrorResult<>(new Integer(errorCode), errString.toString());
        // A tap timeout shifted right by 16 is 0 for any value under 65536, so the tag length
        // traces to 4; the message length is 13.
        SecureLogger.logDebug(decrypt("", 4 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), decrypt("", 13 - TextUtils.indexOf("", "", 0, 0)).intern());
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener().onVerifyError(errorResult);
        // With sIndex at 1 this gives 88, so sCursor becomes 88.
        int i = sIndex + 87;
        sCursor = i % 128;
        if (!(i % 2 == 0)) {
            ((CvmAuthCallback) null).superHashCode();
        }
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
        int i = sCursor + 3;
        sIndex = i % 128;
        int i1 = i % 2;
        CvmVerifierFactory.getEmpty();
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener();
        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the first length is 4; absolute
        // gravity of 0 is 0, giving 13.
        SecureLogger.logDebug(decrypt("", Color.rgb(0, 0, 0) + 16777220).intern(), decrypt("", Gravity.getAbsoluteGravity(0, 0) + 13).intern());
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener().onVerifyHelp(helpCode, helpString);
        int i3 = sIndex + 113;
        sCursor = i3 % 128;
        if (!(i3 % 2 == 0)) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
    }

    @Override
    public void onSuccess(boolean z, long elapsed) {
        int i = sCursor + 109;
        sIndex = i % 128;
        int i2 = i % 2;
        CvmVerifierFactory.getEmpty();
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener();
        // resolveOpacity returns its first argument when both match, so the lengths are again 4
        // and 13.
        SecureLogger.logDebug(decrypt("", Drawable.resolveOpacity(0, 0) + 4).intern(), decrypt("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 13).intern());
        // The listener learns only that verification succeeded; the flag and elapsed time stop
        // here.
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener().onVerifySuccess();
        int i3 = sIndex + 115;
        sCursor = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public void onFailed() {
        int i = sCursor + 79;
        sIndex = i % 128;
        int i1 = i % 2;
        CvmVerifierFactory.getEmpty();
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // elapsedRealtime is positive after boot, so 5 minus its sign gives 4.
        SecureLogger.logDebug(decrypt("", 5 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), decrypt("", 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
        CvmVerifierFactory.getSession(this.verifierFactory).getVerifyListener().onVerifyFailed();
        int i3 = sIndex + 87;
        sCursor = i3 % 128;
        if (i3 % 2 != 0) {
            ((CvmAuthCallback) null).superHashCode();
        }
    }

    // Decrypts an obfuscated string two chars at a time with a 16-round block cipher.
    private static String decrypt(String encoded, int length) {
        String result;
        // A null input leaves chars null and chars.length then throws; input needs an even char
        // count because each block reads index + 1.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // BlockCipherState.index is the shared loop cursor, so the lock keeps concurrent calls
        // from moving it under each other.
        synchronized (BlockCipherState.lock) {
            char[] decoded = new char[chars.length];
            BlockCipherState.index = 0;
            while (BlockCipherState.index < chars.length) {
                char[] block = new char[2];
                block[0] = chars[BlockCipherState.index];
                block[1] = chars[BlockCipherState.index + 1];
                // 58224 is 16 × 40503 cut to 16 bits (648048 − 9 × 65536), so subtracting 40503
                // per round brings the sum back to 0 after round 16, running a matching encrypt
                // backwards.
                int i = 58224;
                for (int i2 = 0; i2 < 16; i2++) {
                    // Each round undoes the second char before the first, the reverse of the
                    // mixing order; the char casts keep every value within 16 bits.
                    block[1] = (char) (block[1] - (((block[0] + i) ^ ((block[0] << 4) + keyLow)) ^ ((block[0] >>> 5) + keySalt)));
                    block[0] = (char) (block[0] - (((block[1] + i) ^ ((block[1] << 4) + keyMid)) ^ ((block[1] >>> 5) + keyHigh)));
                    i -= 40503;
                }
                decoded[BlockCipherState.index] = block[0];
                decoded[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed the decoded size.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    /**
     * Object's identity hash, reached through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
