package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import util.core.decode.state.DecodeState;
import util.securelog.SecureLogger;

/**
 * A class that helps to check for device eligibility for various CVM support.
 */
public final class DeviceCVMEligibilityChecker
{
    private static long xorKey = -4236217991958796137L;
    private static int flowState = 1;
    private static int flowCounter;

    /**
     * Check device eligibility.
     *
     * @param context application context
     * @return eligibility result
     */
    public static DeviceCVMEligibilityResult checkDeviceEligibility(Context context) {
        SecureLogger.logDebug(decode("", 52057 - Drawable.resolveOpacity(0, 0)).intern(),
                decode("", 11801 - TextUtils.getCapsMode("", 0, 0)).intern());
        DeviceCVMEligibilityResult result = new DeviceCVMEligibilityResult(context);
        // Opaque control-flow predicate: the odd branch is the one taken
        int next = flowCounter + 41;
        flowState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with its index-derived key.
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (DecodeState.lock) {
            DecodeState.key = key;
            char[] output = new char[chars.length];
            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                output[DecodeState.index] = (char) (int) (chars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }
}
