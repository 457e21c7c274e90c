package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.widget.ExpandableListView;

import util.internal.core.errors.ErrorFormatter;
import util.securelog.SecureLogger;
import util.internal.text.decoding.CacheState;

/**
 * An exception class to wrap different types of configuration error.
 */
public class MGConfigurationException extends Exception {

	/**
	 * Constructor that creates a new {@code MGConfigurationException}.
	 *
	 */
	public MGConfigurationException() {
		super();
	}

	/**
	 * Constructs an {@code MGConfigurationException} with the specified error message.
	 *
	 * @param errorMessage string capturing detailed information about the configuration error
	 */
	public MGConfigurationException(String errorMessage) {
		super(errorMessage);
		SecureLogger.logError(decryptConfig(null, ExpandableListView.getPackedPositionType(0L) + 127, null, "").intern(), errorMessage);
	}
	
	/**
     * Constructs an {@code MGConfigurationException} with the specified cause.
     *
     * @param cause the reason this exception occurred
     */
	public MGConfigurationException(Throwable cause) {
		super(cause);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		SecureLogger.logError(decryptConfig(null, 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), null, "").intern(), ErrorFormatter.describe(cause));
	}

	/**
	 * A private method to decode an obfuscated string.
	 *
	 * This method supports several modes of decoding, each reading the input in reverse order
	 * and mapping every element through a lookup table, shifted by the offset and the key:
	 * 1. Byte array mode: the bytes of {@code byteText} are used.
	 * 2. Character array mode: the characters of {@code charText} are used.
	 * 3. Code mode: the values in {@code codes} are used.
	 *
	 * @param charText Encoded characters (for character array mode)
	 * @param offset Offset applied to every element before the table lookup
	 * @param codes Encoded code points (for code mode)
	 * @param byteText Encoded text whose bytes are used (for byte array mode)
	 * @return The decoded string
	 */
	private static String decryptConfig(String charText, int offset, int[] codes, String byteText) {
	    try {
	        byte[] byteData = byteText != null ? byteText.getBytes("") : null;
	        char[] charData = charText != null ? charText.toCharArray() : null;
	        char[] result;

	        synchronized (CacheState.lock) {
	            char[] lookupTable = aliasDict;
	            int configMax = xorKey;

	            // Byte array mode
	            if (isBytes) {
	                CacheState.length = byteData.length;
	                result = new char[CacheState.length];
	                CacheState.index = 0;

	                while (CacheState.index < CacheState.length) {
	                    int decoded = lookupTable[byteData[CacheState.length - 1 - CacheState.index] + offset] - configMax;
	                    result[CacheState.index++] = (char)decoded;
	                }

	                String decodedText = new String(result);
	                return decodedText;
	            }

	            // Character array mode
	            if (isChars) {
	                CacheState.length = charData.length;
	                result = new char[CacheState.length];
	                CacheState.index = 0;

	                while (CacheState.index < CacheState.length) {
	                    int decoded = charData[CacheState.length - 1 - CacheState.index] - offset;
	                    decoded = lookupTable[decoded] - configMax;
	                    result[CacheState.index++] = (char)decoded;
	                }

	                String decodedText = new String(result);
	                return decodedText;
	            }

	            // Code mode
	            CacheState.length = codes.length;
	            result = new char[CacheState.length];
	            CacheState.index = 0;

	            while (CacheState.index < CacheState.length) {
	                int i = codes[CacheState.length - 1 - CacheState.index] - offset;
	                int j = lookupTable[i] - configMax;
	                result[CacheState.index++] = (char)j;
	            }

	            String decodedText = new String(result);
	            return decodedText;
	        }
	    } catch (Throwable thrown) {
	        throw rethrow(thrown);
	    }
	}

	/**
	 * Rethrows a throwable without declaring it.
	 *
	 * @param thrown the throwable to rethrow
	 * @param <T> The type of the exception
	 * @return Never returns normally
	 * @throws T The original exception
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}

	static {
		xorKey = 152;
		aliasDict = new char[]{};
		isBytes = true;
		isChars = true;
	}
	private static int xorKey;
	private static boolean isChars;
	private static boolean isBytes;
	private static char[] aliasDict;
}
