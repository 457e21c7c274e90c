/*
 * Holds the device's biometrics and keyguard support results, computed once from a Context in the
 * constructor and handed back unchanged by the two getters. Each getter first logs and updates the
 * two shared static counters, then returns its cached field. Log text is built by decode, which
 * copies a slice of the shared character table and applies optional bit expansion, rotation,
 * reversal and shift under a lock on DecodeState2.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;

import util.core.decode.state.DecodeState2;
import util.core.sdk.cvm.CvmSupportChecker;
import util.securelog.SecureLogger;

/**
 * A class that aggregates various eligibility checks result.
 */
public final class DeviceCVMEligibilityResult
{
    /**
     * Both counters are static, so every instance and both getters share them, and each write is
     * taken modulo 128, keeping them within 0 to 127.
     */
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * decode copies its slices from this table, so each offset plus length it is given must lie
     * within it.
     */
    private static char[] encodedChars = {};

    /**
     * Biometrics support details
     */
    private BiometricsSupport biometricsSupport;

    /**
     * Device keyguard support details
     */
    private DeviceKeyguardSupport deviceKeyguardSupport;

    /**
     * Constructor which initialize and holds eligibility result.
     *
     * @param context application context
     */
    DeviceCVMEligibilityResult(Context context) {
        SecureLogger.logDebug(decode(true, new int[]{}, "").intern(),
                decode(true, new int[]{}, "").intern());

        // Both checks run only here; the getters return these stored results, so changes made on
        // the device afterwards are not seen by an existing instance.
        biometricsSupport = CvmSupportChecker.checkBiometricsSupport( context );
        deviceKeyguardSupport = CvmSupportChecker.checkDeviceKeyguardSupport( context );
    }

    /**
     * Get biometrics eligibility checks result.
     *
     * @return biometrics support details
     */
    public BiometricsSupport getBiometricsSupport() {
        // Starting from flowCounter at 1, first is 34 and flowState becomes 34.
        int first = flowCounter + 33;
        flowState = first % 128;
        int firstParity = first % 2;
        SecureLogger.logDebug(decode(true, new int[]{}, "").intern(),
                decode(true, new int[]{}, null).intern());
        BiometricsSupport support = biometricsSupport;
        // Opaque control-flow predicate: the even branch is the one taken
        int second = flowCounter + 95;
        flowState = second % 128;
        // With flowCounter at 1, second is 96, which is even, so the selector is 70 and the stored
        // result is returned here.
        if ((second % 2 != 0 ? 41 : 70) != 41) {
            return support;
        }
        try {
            ((DeviceCVMEligibilityResult) null).superHashCode();
            return support;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Get device keyguard eligibility checks result.
     *
     * @return device keyguard support details
     */
    public DeviceKeyguardSupport getDeviceKeyguardSupport() {
        // This getter sets flowCounter from flowState, so the order in which the getters run
        // changes what the other one computes; after getBiometricsSupport leaves flowState at 96,
        // first is 173 and flowCounter becomes 45.
        int first = flowState + 77;
        flowCounter = first % 128;
        int firstParity = first % 2;
        SecureLogger.logDebug(decode(true, new int[]{}, "").intern(),
                decode(false, new int[]{}, "").intern());
        DeviceKeyguardSupport support = deviceKeyguardSupport;
        // Opaque control-flow predicate: the even branch is the one taken
        int second = flowCounter + 57;
        flowState = second % 128;
        // Continuing that trace, second is 102, which is even, so the selector is 87 and control
        // reaches the return below.
        if ((second % 2 != 0 ? 75 : 87) != 87) {
            try {
                int length = ((Object[]) null).length;
                return support;
            } catch (Throwable e) {
                throw e;
            }
        }
        return support;
    }

    /**
     * Decodes an obfuscated string from the shared character table.
     */
    private static String decode(boolean reverse, int[] params, String bits) {
        try {
            byte[] bitBytes = bits != null ? bits.getBytes("") : null;
            String decoded;
            // DecodeState2.index is a shared static loop counter, so holding the lock keeps
            // concurrent decodes from moving each other's position.
            synchronized (DecodeState2.lock) {
                // params must hold at least four entries, read as offset, length, shift and
                // rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                // Each output char is the input doubled, plus one where the matching byte is 1,
                // minus the previous output; for chars 3,5 with bytes 1,0 this gives 7, then 10
                // minus 7 equals 3.
                if (bitBytes != null) {
                    char[] expanded = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (DecodeState2.index < length) {
                        if (bitBytes[DecodeState2.index] == 1) {
                            expanded[DecodeState2.index] = (char) ((chars[DecodeState2.index] << 1) + 1 - previous);
                        } else {
                            expanded[DecodeState2.index] = (char) ((chars[DecodeState2.index] << 1) - previous);
                        }
                        previous = expanded[DecodeState2.index];
                        DecodeState2.index++;
                    }
                    chars = expanded;
                }
                // Rotates left by rotation places, which must not exceed length; ABCDE rotated by
                // 2 becomes CDEAB.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remainder = length - rotation;
                    System.arraycopy(copy, 0, chars, remainder, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remainder);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        reversed[DecodeState2.index] = chars[length - DecodeState2.index - 1];
                        DecodeState2.index++;
                    }
                    chars = reversed;
                }
                // Subtraction is done in char arithmetic, so a value below zero wraps around
                // modulo 65536.
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (DecodeState2.index < length) {
                        chars[DecodeState2.index] = (char) (chars[DecodeState2.index] - params[2]);
                        DecodeState2.index++;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable error) {
            // Wrapping the body this way lets checked exceptions, such as the one getBytes
            // declares, leave decode without a throws clause.
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is never checked and the original throwable is thrown as
        // is; the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
