/*
 * Runs the pre-checks for a contactless payment and reports each failed check to a payment
 * listener. reportSdkState, notifyUnsupportedDevice and reportWithCode return the two bytes {105,
 * -123} when they block the payment and null when the caller may go on, while
 * notifyUpgradeRequired blocks with {106, -126} and reportInternalError returns
 * CommandHandler.EMPTY_BYTES. reportSdkState and notifyUnsupportedDevice post their listener
 * callback to the main thread through AppContext.runOnMainThread, so the caller gets its bytes
 * before the listener hears anything. All methods share the static counters sequence and
 * lastSequence, and the parity of the freshly computed value picks which of two branches runs.
 */
package util.contactless;

import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import util.secure.core.app.AppContext;
import util.wallet.payment.device.ErrorResult;
import util.wallet.payment.device.StateFlags;
import util.securelog.SecureLogger;
import util.wallet.payment.security.SignatureChecker;
import util.wallet.payment.status.VersionStatus;
import util.wallet.text.decoding.ArrayCipherState;
import util.wallet.text.decoding.DecodeState2;

public final class ContactlessPaymentHelper {

    /**
     * Shared with sequence. Every update stores a value taken % 128, and the bitwise sums feeding
     * it are plain additions: (a | b) * 2 - (a ^ b), (a & b) + (a | b) and (a ^ b) + ((a & b) <<
     * 1) all equal a + b.
     */
    private static int lastSequence;
    private static final String emptyString;
    private static int sequence;


    static {
        lastSequence = 1;
        emptyString = "";
        // By the identity above this is 1 + 29 = 30, so sequence starts at 30 and lastSequence at
        // 1.
        int i = ((1 | 29) << 1) - (1 ^ 29);
        sequence = i % 128;
        int i2 = i % 2;
    }

    // Returns the empty string; throws ArithmeticException when the counter comes out even.
    static String getEmptyString() {
        int i = sequence;
        // Equals i + 73. With sequence still 30 this gives 103, which is odd, so the first branch
        // is taken.
        int i2 = (i & 73) + (i | 73);
        lastSequence = i2 % 128;
        String str;
        if (i2 % 2 != 0) {
            str = emptyString;
        } else {
            str = emptyString;
            int i3 = 24 / 0;
        }
        return str;
    }

    /**
     * Asks the SDK controller for its service state. Only STATE_NOT_INITIALIZED and
     * STATE_INITIALIZING_IN_PROGRESS lead to a listener notification and the blocking bytes. Any
     * other state returns null so the payment can go on.
     */
    public static byte[] reportSdkState(PaymentServiceListener paymentListener) {
        SDKServiceState sDKServiceState;
        int i = lastSequence;
        // Equals lastSequence + 23, for example 1 + 23 = 24, which is even and selects the second
        // branch.
        int i2 = (i ^ 23) + ((i & 23) << 1);
        sequence = i2 % 128;
        if (i2 % 2 != 0) {
            sDKServiceState = SDKController.getInstance().getSDKServiceState();
            int i3 = 19 / 0;
            switch (sDKServiceState) {
                case STATE_NOT_INITIALIZED:
                case STATE_INITIALIZING_IN_PROGRESS:
                    break;
                default:
                    return null;
            }
        } else {
            sDKServiceState = SDKController.getInstance().getSDKServiceState();
            switch (sDKServiceState) {
                case STATE_NOT_INITIALIZED:
                case STATE_INITIALIZING_IN_PROGRESS:
                    break;
                default:
                    return null;
            }
        }
        // The state is copied into a final local so the anonymous Runnable can capture it. The
        // Runnable reads it later on the main thread.
        final SDKServiceState capturedState = sDKServiceState;
        // Posted rather than run inline, so this method returns {105, -123} before the listener is
        // notified.
        AppContext.getInstance().runOnMainThread(new Runnable() {
            // Counters private to this Runnable. chars and key are the only inputs decodeArray
            // reads besides its arguments.
            private static int counter;
            private static int runSequence;
            private static long key;
            private static char[] chars;

            static {
                runSequence = 1;
                key = 5294995847991953051L;
                chars = new char[]{};
            }

            @Override
            public void run() {
                // counter is never assigned here, so it stays 0 and i is 15, which is odd and
                // selects the else branch.
                int i = counter + 15;
                runSequence = i % 128;
                ContactlessPaymentServiceListener contactlessPaymentServiceListener;
                if (i % 2 == 0) {
                    contactlessPaymentServiceListener = (ContactlessPaymentServiceListener) paymentListener;
                    int length = ((Object[]) null).length;
                    if (contactlessPaymentServiceListener == null) {
                        getEmptyString();
                        return;
                    }
                } else {
                    contactlessPaymentServiceListener = (ContactlessPaymentServiceListener) paymentListener;
                    // A null listener ends the callback with no notification, yet reportSdkState
                    // has already returned the blocking bytes. A listener that is not a
                    // ContactlessPaymentServiceListener fails the cast with ClassCastException on
                    // the main thread.
                    if (contactlessPaymentServiceListener == null) {
                        getEmptyString();
                        return;
                    }
                }
                getEmptyString();
                PaymentServiceErrorCode errorCode;
                String str2;
                // The captured state chooses the error code, and each code gets its own message.
                if (capturedState == SDKServiceState.STATE_NOT_INITIALIZED) {
                    errorCode = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED;
                    int minimumFlingVelocity = 49 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int argb = Color.argb(0, 0, 0, 0);
                    str2 = decodeArray(minimumFlingVelocity, argb, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                } else {
                    errorCode = PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_SDK_INIT_ONGOING;
                    int resolveSize = 55 + View.resolveSize(0, 0);
                    int scrollBarSize = ViewConfiguration.getScrollBarSize() >> 8;
                    scrollBarSize = 49 + scrollBarSize;
                    int myTid = 35641 - (Process.myTid() >> 22);
                    str2 = decodeArray(resolveSize, scrollBarSize, (char) myTid).intern();
                    int i7 = counter + 51;
                    runSequence = i7 % 128;
                    int i8 = i7 % 2;
                }
                getEmptyString();
                SecureLogger.logDebug(decodeArray(4 + (ViewConfiguration.getJumpTapTimeout() >> 16), 104 - View.combineMeasuredStates(0, 0), (char) (55103 - TextUtils.indexOf("", '0', 0, 0))).intern(), decodeArray(11 + TextUtils.getTrimmedLength(""), 108 + View.combineMeasuredStates(0, 0), (char) Color.argb(0, 0, 0, 0)).intern());
                // Runs after the debug log, with the same code and message chosen above.
                PaymentListenerDispatcher.notifyError(contactlessPaymentServiceListener, errorCode, str2);
            }

            // Builds a string of the given length in which character n is chars[n + offset] XOR n
            // * key XOR mask, narrowed to char. The loop counter lives in the static
            // ArrayCipherState.index, so the whole loop holds ArrayCipherState.lock to keep
            // concurrent callers from sharing it.
            private static String decodeArray(int length, int offset, char mask) {
                String str;
                synchronized (ArrayCipherState.lock) {
                    char[] cArr = new char[length];
                    ArrayCipherState.index = 0;
                    while (ArrayCipherState.index < length) {
                        cArr[ArrayCipherState.index] = (char) (chars[ArrayCipherState.index + offset] ^ ArrayCipherState.index * key ^ mask);
                        ArrayCipherState.index++;
                    }
                    str = new String(cArr);
                }
                return str;
            }
        });
        // Adds 49 to the shared counter after the callback has been posted, not after it has run.
        int i4 = lastSequence + 49;
        sequence = i4 % 128;
        int i5 = i4 % 2;
        return new byte[]{105, -123};
    }

    /**
     * Returns null at once when z is true. When z is false, it returns {106, -126} only if
     * ErrorResult.isDeviceSupported reports the current context's device as unsupported. No path
     * notifies the listener.
     */
    public static byte[] notifyUpgradeRequired(PaymentServiceListener paymentListener, boolean z) {
        int i = lastSequence;
        int i2 = (i & 95) + (i | 95);
        int i3 = i2 % 128;
        sequence = i3;
        int i4 = i2 % 2;
        if (!z) {
            int i5 = (i3 & 41) + (i3 | 41);
            lastSequence = i5 % 128;
            int i6 = i5 % 2;
            if (!ErrorResult.isDeviceSupported(AppContext.getInstance().getContext())) {
                int i7 = lastSequence;
                // Equals i7 + 45. Both updates start from the same i7, so the second one (i7 + 53)
                // overwrites sequence.
                int i8 = i7 + 46 - 1;
                sequence = i8 % 128;
                int i9 = i8 % 2;
                int i10 = ((i7 | 53) << 1) - (i7 ^ 53);
                sequence = i10 % 128;
                int i11 = i10 % 2;
                return new byte[]{106, -126};
            }
        }
        return null;
    }

    /**
     * Blocks only when VersionStatus.isBlocked() is true. It then posts a
     * PAYMENT_NOT_ALLOWED_UPGRADE_NEEDED notification and returns {105, -123}. Otherwise it
     * returns null.
     */
    public static byte[] notifyUnsupportedDevice(PaymentServiceListener paymentListener) {
        int i = lastSequence;
        int i2 = (i ^ 25) + ((i & 25) << 1);
        sequence = i2 % 128;
        int i3 = i2 % 2;
        if (VersionStatus.isBlocked()) {
            AppContext.getInstance().runOnMainThread(new Runnable() {
                private static int counter;
                private static int runSequence;
                private static char[] chars;

                static {
                    runSequence = 1;
                    chars = new char[]{};
                }

                @Override
                public void run() {
                    // runSequence starts at 1, so i is 44, which is even and selects the else
                    // branch.
                    int i = runSequence + 43;
                    counter = i % 128;
                    ContactlessPaymentServiceListener contactlessPaymentServiceListener;
                    if (i % 2 != 0) {
                        contactlessPaymentServiceListener = (ContactlessPaymentServiceListener) paymentListener;
                        int length = ((Object[]) null).length;
                        if (contactlessPaymentServiceListener == null) {
                            getEmptyString();
                            return;
                        }
                    } else {
                        contactlessPaymentServiceListener = (ContactlessPaymentServiceListener) paymentListener;
                        if (contactlessPaymentServiceListener == null) {
                            getEmptyString();
                            return;
                        }
                    }
                    getEmptyString();
                    getEmptyString();
                    SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(false, new int[]{}, "").intern());
                    // The message is decoded with reversal turned on (true), unlike the two log
                    // strings.
                    PaymentListenerDispatcher.notifyError(contactlessPaymentServiceListener, PaymentServiceErrorCode.PAYMENT_NOT_ALLOWED_UPGRADE_NEEDED, decodeString(true, new int[]{}, "").intern());
                    int i18 = counter + 7;
                    runSequence = i18 % 128;
                    int i19 = i18 % 2;
                }

                // iArr supplies four values in order: start index into chars, length, an amount to
                // subtract and a rotation count. It copies length chars from chars starting at the
                // start index. If byte data is present, it rebuilds each char as its double, plus
                // the matching byte when that byte is 1, minus the previous output char. It then
                // rotates, optionally reverses, and subtracts iArr[2] from every char when that
                // value is positive.
                private static String decodeString(boolean z, int[] iArr, String str) {
                    int i;
                    String str2;
                    byte[] bytes;
                    try {
                        // A null str leaves bytes null, which skips the rebuild step below.
                        bytes = str != null ? str.getBytes("") : null;
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    // DecodeState2.index is static and shared, so every loop runs under
                    // DecodeState2.lock.
                    synchronized (DecodeState2.lock) {
                        int i2 = iArr[0];
                        int i3 = iArr[1];
                        int i4 = iArr[2];
                        int i5 = iArr[3];
                        char[] cArr = chars;
                        char[] cArr2 = new char[i3];
                        System.arraycopy(cArr, i2, cArr2, 0, i3);
                        if (bytes != null) {
                            char[] cArr3 = new char[i3];
                            DecodeState2.index = 0;
                            i = 0;
                            while (DecodeState2.index < i3) {
                                if (bytes[DecodeState2.index] == (byte) 1) {
                                    cArr3[DecodeState2.index] = (char) (((cArr2[DecodeState2.index] << 1) + 1 - i));
                                } else {
                                    cArr3[DecodeState2.index] = (char) ((cArr2[DecodeState2.index] << 1) - i);
                                }
                                i = cArr3[DecodeState2.index];
                                DecodeState2.index++;
                            }
                            cArr2 = cArr3;
                        }
                        if (i5 > 0) {
                            char[] cArr4 = new char[i3];
                            System.arraycopy(cArr2, 0, cArr4, 0, i3);
                            int i6 = i3 - i5;

                            // Together with the next copy this rotates left by i5. For example,
                            // "abcde" with i5 = 2 becomes "cdeab".
                            System.arraycopy(cArr4, 0, cArr2, i6, i5);
                            System.arraycopy(cArr4, i5, cArr2, 0, i6);
                        }
                        if (z) {
                            char[] cArr5 = new char[i3];
                            DecodeState2.index = 0;
                            while (DecodeState2.index < i3) {
                                // Reverses the string, so for example "cdeab" becomes "baedc".
                                cArr5[DecodeState2.index] = cArr2[(i3 - DecodeState2.index) - 1];
                                DecodeState2.index++;
                            }
                            cArr2 = cArr5;
                        }
                        if (i4 > 0) {
                            DecodeState2.index = 0;
                            while (DecodeState2.index < i3) {
                                cArr2[DecodeState2.index] = (char) (cArr2[DecodeState2.index] - iArr[2]);
                                DecodeState2.index++;
                            }
                        }
                        str2 = new String(cArr2);
                    }
                    return str2;
                }
            });
            int i4 = lastSequence + 5;
            sequence = i4 % 128;
            int i5 = i4 % 2;
            return new byte[]{105, -123};
        }
        // Not blocked: the counter moves by 15 and null lets the caller go on.
        int i4 = lastSequence;
        int i5 = (i4 & 15) + (i4 | 15);
        sequence = i5 % 128;
        int i6 = i5 % 2;
        return null;
    }

    /**
     * Sets the StateFlags flag to true only when ErrorResult.isConnected() reports a connection,
     * and leaves it unchanged otherwise.
     */
    public static void initializeIfNeeded() {
        int i = sequence;
        int i2 = ((i | 119) << 1) - (i ^ 119);
        lastSequence = i2 % 128;
        int i3 = i2 % 2;
        try {
            if (ErrorResult.isConnected()) {
                // Equals sequence + 63.
                int i4 = sequence + 64 - 1;
                lastSequence = i4 % 128;
                int i5 = i4 % 2;
                StateFlags.setFlag(true);
                int i6 = sequence;
                int i7 = (i6 & 61) + (i6 | 61);
                lastSequence = i7 % 128;
                int i8 = i7 % 2;
            }
            int i9 = lastSequence;
            int i10 = (i9 ^ 9) + ((i9 & 9) << 1);
            sequence = i10 % 128;
            int i11 = i10 % 2;
        } catch (Exception e) {
            // The message is read and discarded, so any Exception from the connection check or the
            // flag update stops here and never reaches the caller.
            e.getMessage();
        }
        int i12 = lastSequence;
        int i13 = (i12 ^ 89) + ((i12 & 89) << 1);
        sequence = i13 % 128;
        if (i13 % 2 != 0) {
            ((ContactlessPaymentHelper) null).hashCode();
        }
    }

    /**
     * Runs the SignatureChecker verification. A VERIFIED result returns null. Any other result
     * code goes straight to PaymentListenerDispatcher.notifyErrorCode on the calling thread, not
     * the main thread, and the method returns {105, -123}.
     */
    public static byte[] reportWithCode(PaymentServiceListener paymentServiceListener) {
        new HashMap<>();
        // The cast comes before verification, so a listener of another type throws
        // ClassCastException even when verification would pass.
        ContactlessPaymentServiceListener contactlessPaymentListener = (ContactlessPaymentServiceListener) paymentServiceListener;
        int verify = SignatureChecker.getInstance().verify();
        if (verify == SignatureChecker.VERIFIED) {
            return null;
        }
        int i = sequence;
        int i2 = (i ^ 67) + ((i & 67) << 1);
        lastSequence = i2 % 128;
        int i3 = i2 % 2;
        PaymentListenerDispatcher.notifyErrorCode(contactlessPaymentListener, verify);
        int i4 = sequence;
        int i5 = ((i4 | 67) << 1) - (i4 ^ 67);
        lastSequence = i5 % 128;
        int i6 = i5 % 2;
        return new byte[]{105, -123};
    }

    /**
     * Reports the exception's message as INTERNAL_ERROR on the calling thread and returns
     * CommandHandler.EMPTY_BYTES. A null exc throws NullPointerException at the first getMessage
     * call, before the listener is notified.
     */
    public static byte[] reportInternalError(Exception exc, PaymentServiceListener paymentServiceListener) {
        int i = lastSequence;
        // Equals lastSequence + 15. Either parity notifies the listener the same way.
        int i2 = (i ^ 15) + ((i & 15) << 1);
        sequence = i2 % 128;
        byte[] bArr;
        if (i2 % 2 == 0) {
            ContactlessPaymentServiceListener contactlessPaymentServiceListener = (ContactlessPaymentServiceListener) paymentServiceListener;
            exc.getMessage();
            PaymentListenerDispatcher.notifyError(contactlessPaymentServiceListener, PaymentServiceErrorCode.INTERNAL_ERROR, exc.getMessage());
            bArr = CommandHandler.EMPTY_BYTES;
        } else {
            ContactlessPaymentServiceListener contactlessPaymentServiceListener2 = (ContactlessPaymentServiceListener) paymentServiceListener;
            exc.getMessage();
            PaymentListenerDispatcher.notifyError(contactlessPaymentServiceListener2, PaymentServiceErrorCode.INTERNAL_ERROR, exc.getMessage());
            bArr = CommandHandler.EMPTY_BYTES;
            int length = ((Object[]) null).length;
        }
        // Moves the shared counter once more by 43 before returning.
        int i3 = sequence;
        int i4 = (i3 & 43) + (i3 | 43);
        lastSequence = i4 % 128;
        int i5 = i4 % 2;
        return bArr;
    }
}
