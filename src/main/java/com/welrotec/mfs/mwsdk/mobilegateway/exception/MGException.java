package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import util.internal.core.errors.ErrorFormatter;
import util.securelog.SecureLogger;
import util.internal.text.decoding.BlockCipherState;

/**
 * General exception class of the mobile gateway SDK.
 */
public class MGException extends Exception {

	private static int stateSeed = 1;
	private static int stateCounter;
	
	/**
	 * Error code contained in an empty response.
	 */
	public static final String EMPTY_RESPONSE_ERROR_CODE;
	
	/**
	 * Error message contained in an empty response.
	 */
	public static final String EMPTY_RESPONSE_ERROR_MESSAGE;

	static {
		initKeys();
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		EMPTY_RESPONSE_ERROR_MESSAGE = decryptText("", 45 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern();
		EMPTY_RESPONSE_ERROR_CODE = decryptText("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10).intern();
		int next = stateSeed + 115;
		stateCounter = next % 128;
		int parity = next % 2;
	}
	
	/**
	 * Constructs a new {@code MGException}.
	 *
	 */
	public MGException() {
		super();
	}
	
	/**
	 * Creates an {@code MGException} with the specified error message. 
	 *
	 * @param errorMessage string which contains information about the error
	 */
	public MGException(String errorMessage) {
		super(errorMessage);
		float length = PointF.length(0.0F, 0.0F);
		SecureLogger.logError(decryptText("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 3).intern(), errorMessage);
	}
	
	/**
	 * Creates an {@code MGException} with the specified error
	 * message and cause. 
	 *
	 * @param errorMessage string which contains information about the error
	 * @param cause the reason for this exception
	 */
	public MGException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		SecureLogger.logError(decryptText("", 4 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), errorMessage + decryptText("", 1 - Color.blue(0)).intern() + ErrorFormatter.describe(cause));
	}
	
	/**
     * Creates an {@code MGException} with the specified cause. 
     *
     * @param cause the reason for this exception
     */
	public MGException(Throwable cause) {
		super(cause);
		SecureLogger.logError(decryptText("", 3 - Color.red(0)).intern(), ErrorFormatter.describe(cause));
	}

	/**
	 * A private method to decrypt a string that has been encrypted with a TEA-style
	 * cipher working on pairs of characters.
	 *
	 * @param decrypted Encrypted string to be decrypted
	 * @param outputLength The desired length of the decrypted string
	 * @return The decrypted string
	 */
	private static String decryptText(String decrypted, int outputLength) {
	    char[] xteaned = decrypted != null ? decrypted.toCharArray() : null;
	    char[] result;

	    synchronized (BlockCipherState.lock) {
	        result = new char[xteaned.length];
	        BlockCipherState.index = 0;

	        char[] temp = new char[2];
	        while (BlockCipherState.index < xteaned.length) {
	            temp[0] = xteaned[BlockCipherState.index];
	            temp[1] = xteaned[BlockCipherState.index + 1];
	            int sum = 58224;
	            for (int i = 0; i < 16; i++) {
	                temp[1] = (char)(temp[1] - (((temp[0] << 4) + key2) ^ (temp[0] + sum) ^ (temp[0] >>> 5) + key3));
	                temp[0] = (char)(temp[0] - (((temp[1] << 4) + key0) ^ (temp[1] + sum) ^ ((temp[1] >>> 5) + key1)));
	                sum -= 40503;
	            }

	            result[BlockCipherState.index] = temp[0];
	            result[BlockCipherState.index + 1] = temp[1];
	            BlockCipherState.index += 2;
	        }
	    }

	    String decodedStrings = new String(result, 0, outputLength);
	    return decodedStrings;
	}

	static void initKeys() {
		key0 = '\uf6ec';
		key3 = '\ubc79';
		key1 = '\u35ec';
		key2 = '\u8bc5';
	}
	private static char key0;
	private static char key2;
	private static char key3;
	private static char key1;
}
