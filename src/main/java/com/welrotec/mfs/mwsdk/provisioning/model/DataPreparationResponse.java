/*
 * Stores a VAS instance ID and a copy of a VAS profile byte array, and exposes both through
 * getters. The constructor and each getter log a debug message whose tag and text come from
 * decodeString, which maps values through the static keyTable while holding the shared CacheState
 * lock. The getters also update the static callCounter and lastCounter pair, and the value one
 * getter leaves behind decides which logging variant the next call uses.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.securelog.SecureLogger;
import util.core.sync.state.CacheState;

/**
 * Holds the VAS Instance ID and the VAS Profile.
 *
 */
public class DataPreparationResponse {
	
	private String vasInstanceId;
    private byte[] vasProfile;
    /**
     * Shared across all instances: getVasInstanceId derives lastCounter from callCounter, and
     * getVasProfile also writes a new callCounter from lastCounter, each modulo 128.
     */
    private static int lastCounter;
    private static int keyOffset = 66;
    private static char[] keyTable = {};
    private static int callCounter;
    static {
        callCounter = 1;
    }

    /**
     * No code here reassigns these flags, so decodeString always takes its byte-array branch.
     */
    private static boolean useForwardDecoding = true;
    private static boolean useKeyedDecoding = true;

    public DataPreparationResponse(final String vasId, final byte[] vasProfile) {
        SecureLogger.logDebug(decodeString(null, 127 - Color.blue(0), null, "").intern(), decodeString(null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, null, "").intern());
        this.vasInstanceId = vasId;
        // Cloning keeps later edits to the caller's array from reaching this object; a null
        // vasProfile throws NullPointerException here.
        this.vasProfile = vasProfile.clone();
    }

    /**
     * this method will return VAS Instance ID
     *
     * @return String
     */
    public String getVasInstanceId() {
        int counter = callCounter + 99;
        lastCounter = counter % 128;
        String tag;
        int offset;
        // This branch runs when counter is even: with callCounter at its initial 1, counter is
        // 100, so the first branch is taken.
        if ((counter % 2 != 0 ? 9 : 57) != 9) {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            // Each sign comparison yields -1, 0 or 1, so it shifts the index passed to
            // decodeString by at most one.
            tag = decodeString(null, 127 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), null, "").intern();
            long threadTime = SystemClock.currentThreadTimeMillis();
            offset = 128 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        } else {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(1);
            tag = decodeString(null, 34 >>> (packedPosition < 1L ? -1 : packedPosition == 1L ? 0 : 1), null, "").intern();
            long threadTime = SystemClock.currentThreadTimeMillis();
            offset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) * 13618;
        }
        SecureLogger.logDebug(tag, decodeString(null, offset, null, "").intern());
        return vasInstanceId;
    }

    /**
     * this method will return VAS Profile
     *
     * @return byte[]
     */
    public byte[] getVasProfile() {
        int counter = callCounter + 1;
        lastCounter = counter % 128;
        int parity = counter % 2;
        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        SecureLogger.logDebug(decodeString(null, 128 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1), null, "").intern(), decodeString(null, 127 + (KeyEvent.keyCodeFromString("")), null, "").intern());
        // Returning a clone means callers can't change the stored profile through the result.
        byte[] profile = vasProfile.clone();
        int next = lastCounter + 109;
        // Example: callCounter 1 gives counter 2 and lastCounter 2, then next is 111, so
        // callCounter becomes 111 and, being odd, the profile is returned directly.
        callCounter = next % 128;
        if ((next % 2 == 0 ? 11 : 14) != 11) {
            return profile;
        }
        try {
            int quotient = 22 / 0;
            return profile;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Decodes an obfuscated string through the key table.
     */
    private static String decodeString(String s1, final int i, final int[] array, String s2) {
        // Reads the chosen input in reverse: output position k takes element length-1-k, adds or
        // subtracts i to index keyTable, and subtracts keyOffset from the char found there.
        try {
            final byte[] bytes = (s2 != null) ? s2.getBytes("") : null;
            final char[] charArray = (s1 != null) ? s1.toCharArray() : null;
            String s3;
            // CacheState.length and CacheState.index are static, so holding this lock stops
            // concurrent calls from overwriting each other's loop state.
            synchronized (CacheState.lock) {
                final int[] array2 = array;
                final char[] array3 = DataPreparationResponse.keyTable;
                final int n = DataPreparationResponse.keyOffset;
                if (DataPreparationResponse.useForwardDecoding) {
                    CacheState.length = bytes.length;
                    final char[] array4 = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        // An index outside keyTable throws ArrayIndexOutOfBoundsException, which
                        // the catch below passes on unchanged.
                        array4[CacheState.index] = (char)(array3[bytes[CacheState.length - 1 - CacheState.index] + i] - n);
                    }
                    s3 = new String(array4);
                }
                else if (DataPreparationResponse.useKeyedDecoding) {
                    CacheState.length = charArray.length;
                    final char[] array5 = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        array5[CacheState.index] = (char)(array3[charArray[CacheState.length - 1 - CacheState.index] - i] - n);
                    }
                    s3 = new String(array5);
                }
                else {
                    CacheState.length = array.length;
                    final char[] array6 = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        array6[CacheState.index] = (char)(array3[array2[CacheState.length - 1 - CacheState.index] - i] - n);
                    }
                    s3 = new String(array6);
                }
            }
            return s3;
        } catch (Throwable thrown) {
            // Lets checked exceptions, such as UnsupportedEncodingException from getBytes, leave
            // without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without having to declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is; the method never
        // returns, and its RuntimeException type only lets callers write throw.
        throw (T) thrown;
    }
}
