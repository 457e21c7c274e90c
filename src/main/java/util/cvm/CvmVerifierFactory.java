/*
 * Builds the device cardholder-verification object for a requested method and keeps it as the
 * current session that callbacks report to. createVerifier delegates to buildVerifier, which goes
 * on only for BIOMETRICS and DEVICE_KEYGUARD and returns null for other methods. Both paths hand
 * an anonymous BiometricCallback to the CardDetailsProvider, and the biometric path adds a
 * CvmAuthCallback through createAuthenticator. The callbacks look up the listener through
 * getSession when they fire, so session must be assigned first. getEmpty, getSession and the
 * builders step the static counters sState and sOffset, kept within 0..127.
 */
package util.cvm;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.sdk.core.annotation.ApiMarker;
import util.securelog.SecureLogger;
import util.cvm.verify.CardDetailsProvider;
import util.cvm.verify.CvmProviderImpl;
import util.fingerprint.prompt.BiometricCallback;
import util.fingerprint.prompt.CvmAuthenticator;
import util.fingerprint.prompt.CvmController;
import util.fingerprint.prompt.CvmSession;
import util.sdk.support.decode.DecodeState3;

public class CvmVerifierFactory {
    /**
     * Null until buildVerifier assigns it, and replaced on each later build, so callbacks from an
     * earlier verifier report to the newest session's listener.
     */
    CvmSession session = null;
    /**
     * Creates both session kinds; each factory holds its own instance.
     */
    CardDetailsProvider provider = new CvmProviderImpl();
    static final String EMPTY = "";
    /**
     * Starts at 1; the static block then sets sOffset to (1 + 15) % 128 = 16.
     */
    static int sState = 1;
    static int sOffset;


    static {
        int i = sState + 15;
        sOffset = i % 128;
        int i1 = i % 2;
    }

    // Reads EMPTY while stepping the parity counters.
    static String getEmpty() {
        // sState + 62 - 1 is sState + 61: from sState 1 this gives 62, so sOffset becomes 62 and
        // sState (62 + 125) % 128 = 59.
        int i = sState + 62;
        int i1 = 1;
        int i2 = i - 1;
        int i3 = i2 % 128;
        sOffset = i3;
        String result;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            result = EMPTY;
            int length = ((Object[]) null).length;
        } else {
            // Every branch that returns yields EMPTY; only the counters differ.
            result = EMPTY;
        }
        i3 += 125;
        sState = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : i1) != 0) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    // Reads the factory's session while stepping the parity counters.
    static CvmSession getSession(CvmVerifierFactory factory) {
        int i = sState;
        // (a & b) + (a | b) equals a + b, so this adds 119 (0x77).
        int i1 = (i & 0x77) + (i | 0x77);
        int i2 = i1 % 128;
        sOffset = i2;
        int i3 = i1 % 2;
        // Null until buildVerifier has assigned it; callers dereference the result at once.
        CvmSession result = factory.session;
        // ((a | b) << 1) - (a ^ b) also equals a + b, adding 69.
        int i4 = ((i2 | 0x45) << 1) - (i2 ^ 0x45);
        sState = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    public DeviceCVMVerifier createVerifier(CHVerificationMethod verificationType) {
        int i = sOffset;
        // Adds 65 (0x41) to sOffset.
        int i1 = (i & 0x41) + (i | 0x41);
        sState = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 1;
        int i4 = i2 == 0 ? 0 : 1;
        // The result is the new session, or null for a method buildVerifier rejects.
        DeviceCVMVerifier deviceCVMVerifier = buildVerifier(verificationType);
        if (i4 == 0) {
            Object obj = null;
            int length = ((Object[]) obj).length;
        }
        // Adds 111 to sOffset.
        int i5 = sOffset + 112 - 1;
        sState = i5 % 128;
        if ((i5 % 2 == 0 ? 0 : i3) != 0) {
            return deviceCVMVerifier;
        }
        int i6 = 67 / 0;
        return deviceCVMVerifier;
    }

    /**
     * Returns the session typed as DeviceCVMVerifier, which compiles only because CvmSession is
     * assignable to it.
     */
    @ApiMarker
    DeviceCVMVerifier buildVerifier(CHVerificationMethod type) {
        // 28 marks a non-biometric method; it goes on only if it equals DEVICE_KEYGUARD, otherwise
        // null is returned and session keeps its old value.
        if ((CHVerificationMethod.BIOMETRICS != type ? 28 : 44) == 28) {
            int i3 = sOffset;
            // Adds 53 (0x35) to sOffset by the same a + b identity.
            int i4 = ((i3 | 0x35) << 1) - (i3 ^ 0x35);
            sState = i4 % 128;
            if ((i4 % 2 == 0 ? 83 : 51) != 51) {
                CHVerificationMethod keyguard = CHVerificationMethod.DEVICE_KEYGUARD;
                ((CvmVerifierFactory) null).superHashCode();
                if (keyguard != type) {
                    return null;
                }
            } else if (CHVerificationMethod.DEVICE_KEYGUARD != type) {
                return null;
            }
        }
        // One callback object serves both session kinds; its methods look up the session when they
        // run, not when built.
        BiometricCallback biometricCallback = new BiometricCallback() {
            // sByteTable is non-null, so decode reads bytes; sShortTable is read only when the
            // byte table is null.
            private static byte[] sByteTable = {};
            private static int sIndex = 1;
            // Added to every table index in decode.
            private static int sTableBase = -1074053079;
            private static int sLengthBias = 36;
            private static short[] sShortTable;
            // Added to tempVariable to form the first decoded char.
            private static int sCharBase = 679214862;
            private static int sCursor;

            @Override
            public void onVerifySuccess(boolean verified, long latency) {
                int i = sCursor + 1;
                sIndex = i % 128;
                int i1 = i % 2;
                CvmVerifierFactory.getEmpty();
                short myTid = (short) (-84 - (android.os.Process.myTid() >> 22));
                int resolveOpacity = -32 - Drawable.resolveOpacity(0, 0);
                byte makeMeasureSpec = (byte) (-84 - View.MeasureSpec.makeMeasureSpec(0, 0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                String intern = decode(myTid, resolveOpacity, makeMeasureSpec,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1074053078,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 679214786).intern();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                SecureLogger.logDebug(intern,
                        decode((short) (112 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                        -25 - Color.argb(0, 0, 0, 0), (byte) (100 - Color.blue(0)),
                        1074053082 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 679214793).intern());
                // Success is forwarded without the verified flag or latency.
                CvmVerifierFactory.getSession(CvmVerifierFactory.this).getVerifyListener().onVerifySuccess();
                int i5 = sIndex + 113;
                sCursor = i5 % 128;
                int i6 = i5 % 2;
            }

            @Override
            public void onVerifyFailed() {
                int i = sIndex + 105;
                sCursor = i % 128;
                int i2 = i % 2;
                CvmVerifierFactory.getEmpty();
                String intern = decode((short) (-84 - Color.alpha(0)),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 32,
                        (byte) (TextUtils.lastIndexOf("", '0') - 83), TextUtils.indexOf("", '0', 0, 0) + 1074053080,
                        (ViewConfiguration.getEdgeSlop() >> 16) - 679214786).intern();
                short normalizeMetaState = (short) (KeyEvent.normalizeMetaState(0) + 36);
                int modifierMetaStateMask = (byte) KeyEvent.getModifierMetaStateMask() - 24;
                byte size = (byte) (View.MeasureSpec.getSize(0) + 77);
                int indexOf = TextUtils.indexOf("", "", 0, 0) + 1074053092;
                float minVolume = AudioTrack.getMinVolume();
                SecureLogger.logDebug(intern,
                        decode(normalizeMetaState, modifierMetaStateMask, size, indexOf,
                        -679214794 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());
                // Forwards the failure to the current session's listener.
                CvmVerifierFactory.getSession(CvmVerifierFactory.this).getVerifyListener().onVerifyFailed();
                int i5 = sIndex + 51;
                sCursor = i5 % 128;
                int i6 = i5 % 2;
            }

            // Rebuilds an obfuscated string from the delta table, one char at a time.
            private static String decode(short keyIndex, int secretValue, byte decryptionKey, int uniqueValue, int tempVariable) {
                String result;
                // DecodeState3 holds the cursor and previous char, so the lock stops concurrent
                // decodes from sharing them mid-run.
                synchronized (DecodeState3.lock) {
                    StringBuilder decodedStringBuilder = new StringBuilder();
                    int bias = sLengthBias;
                    // A length of -1 means the real length is stored in the table at sTableBase +
                    // uniqueValue, with the bias added.
                    int keyLength = secretValue + bias;
                    boolean isNullKeyLast = keyLength == -1;
                    if (isNullKeyLast) {
                        byte[] bytes = sByteTable;
                        if (bytes != null) {
                            keyLength = (byte) (bytes[sTableBase + uniqueValue] + bias);
                        } else {
                            keyLength = (short) (sShortTable[sTableBase + uniqueValue] + bias);
                        }
                    }
                    // A zero or negative length yields an empty string.
                    if (keyLength > 0) {
                        // Reading starts at the run's end and walks backwards to sTableBase +
                        // uniqueValue, plus 1 when the length came from the table so that slot is
                        // skipped.
                        DecodeState3.position = uniqueValue + keyLength - 2 + sTableBase + (isNullKeyLast ? 1 : 0);
                        // The int sum is cut to 16 bits; each later char adds a delta to the one
                        // before.
                        DecodeState3.current = (char) (tempVariable + sCharBase);
                        decodedStringBuilder.append(DecodeState3.current);
                        DecodeState3.previous = DecodeState3.current;
                        DecodeState3.count = 1;
                        while (DecodeState3.count < keyLength) {
                            byte[] bytes = sByteTable;
                            if (bytes != null) {
                                byte value = bytes[DecodeState3.position--];
                                // The delta is entry + keyIndex cast back to byte, then XORed with
                                // decryptionKey, which sign-extends first.
                                DecodeState3.current = (char) (DecodeState3.previous + ((byte) (value + keyIndex) ^ decryptionKey));
                            } else {
                                short value = sShortTable[DecodeState3.position--];
                                DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + keyIndex) ^ decryptionKey));
                            }
                            decodedStringBuilder.append(DecodeState3.current);
                            DecodeState3.previous = DecodeState3.current;
                            DecodeState3.count++;
                        }
                    }
                    result = decodedStringBuilder.toString();
                }
                return result;
            }
        };
        int i;
        int i1;
        // Non-BIOMETRICS here can only be DEVICE_KEYGUARD; it gets a CvmController from the
        // provider with just the biometric callback.
        if ((CHVerificationMethod.BIOMETRICS == type ? 0 : 1) != 0) {
            // The cast throws ClassCastException if the provider returns another kind of session.
            this.session = (CvmController) this.provider.create(type, biometricCallback);
            int i7 = sState;
            // i ^ 0x69 plus (i & 0x69) << 1 sums to sState + 105.
            i = i7 ^ 0x69;
            i1 = (i7 & 0x69) << 1;
        } else {
            int i7 = sOffset + 101;
            sState = i7 % 128;
            int i8 = i7 % 2;
            this.session = createAuthenticator(type, biometricCallback);
            int i9 = sState;
            // (i & 0x1d) + (i | 0x1d) sums to sState + 29.
            i = i9 & 0x1d;
            i1 = i9 | 0x1d;
        }
        int i2 = i + i1;
        sOffset = i2 % 128;
        int i3 = i2 % 2;
        CvmSession result = this.session;
        int i4 = sOffset;
        // Adds 3 to sOffset to form sState.
        int i5 = ((i4 | 3) << 1) - (i4 ^ 3);
        sState = i5 % 128;
        int i6 = i5 % 2;
        return result;
    }

    private CvmSession createAuthenticator(CHVerificationMethod verificationType, BiometricCallback cb) {
        // Routes system authentication events, through this factory's session, to the same
        // listener the BiometricCallback reports to.
        CvmAuthCallback cvmAuthCallback = new CvmAuthCallback(this);
        // The provider receives both callbacks; a result that is not a CvmAuthenticator makes the
        // cast throw.
        CvmAuthenticator cvmAuthenticator = (CvmAuthenticator) this.provider.create(verificationType, cvmAuthCallback, cb);
        int i = sState;
        // Adds 61 (0x3d) to sState.
        int i1 = ((i | 0x3d) << 1) - (i ^ 0x3d);
        sOffset = i1 % 128;
        int i2 = i1 % 2;
        return cvmAuthenticator;
    }

    /**
     * Object's identity hash, reached through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
