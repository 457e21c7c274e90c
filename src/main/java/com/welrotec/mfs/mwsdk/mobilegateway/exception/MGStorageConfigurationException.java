package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.internal.core.errors.ErrorFormatter;
import util.securelog.SecureLogger;
import util.internal.text.decoding.CipherState;

/**
 * An exception class that wraps configuration errors of the storage.
 */
public class MGStorageConfigurationException extends MGConfigurationException {

	/**
	 * Constructor that creates a new {@code MGStorageConfigurationException}.
	 */
	public MGStorageConfigurationException() {
	}

	/**
	 * Constructor that creates a new {@code MGStorageConfigurationException}.
	 * 
	 * @param cause the reason this exception occurred
	 * @param message string capturing detailed information about the cause of the exception
	 */
	public MGStorageConfigurationException(Exception cause, String message) {
		super(message);
		if (cause != null) {
			this.cause = cause;
		}
		SecureLogger.logError(decodePairs("", (byte) (ExpandableListView.getPackedPositionGroup(0L) + 94), 5 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), message + decodePairs("", (byte) (126 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 1 - KeyEvent.getDeadChar(0, 0)).intern() + ErrorFormatter.describe(cause));
	}
	
	/**
	 * Constructs a {@code MGStorageConfigurationException} with the specified error message.
	 *
	 * @param msg string capturing detailed information about the configuration error
	 */
	public MGStorageConfigurationException(String msg) {
		super(msg);
		SecureLogger.logError(decodePairs("", (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 94), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 5).intern(), msg);
	}
	
	/**
     * Constructs an {@code MGStorageConfigurationException} with the specified cause.
     *
     * @param cause the reason this exception occurred
     */
	public MGStorageConfigurationException(Throwable cause) {
		super(cause);
		SecureLogger.logError(decodePairs("", (byte) (93 - TextUtils.indexOf("", '0')), 5 - TextUtils.indexOf("", "", 0, 0)).intern(), ErrorFormatter.describe(cause));
	}

	/**
	 * Get the cause exception passed in the constructor of this exception.
	 *
	 * @return The cause exception that occurred, or {@code null}.
	 */
	public Exception getCauseException() {
		int seed = stateSeed;
		int next = seed + 89;
		stateCounter = next % 128;
		Exception result;
		if (next % 2 == 0) {
			result = cause;
		} else {
			result = cause;
			// Not reached with the initial seed; dereferences null on purpose
			int length = ((Object[]) null).length;
		}
		seed += 93;
		stateCounter = seed % 128;
		if (seed % 2 == 0) {
			return result;
		}
		// Not reached with the initial seed; dereferences null on purpose
		((MGStorageConfigurationException) null).superHashCode();
		return result;
	}

	/**
	 * This method performs the decoding of encrypted text using a combination of 
	 * substitution and transposition techniques. It processes the input string 
	 * using a central dictionary and performs operations on character pairs to 
	 * complete the decoding process.
	 *
	 * @param plain The encrypted text to be decoded
	 * @param keyNo The key used for the decoding operation
	 * @param dictLength The length of the decoded text
	 * @return The decoded text
	 */
	private static String decodePairs(String plain, byte keyNo, int dictLength) {
	    char[] chars = plain != null ? plain.toCharArray() : null;
	    char[] result;

	    synchronized (CipherState.lock) {
	        char[] centralDict = dictRef;
	        char alphabetSize = MGStorageConfigurationException.alphabetSize;
	        result = new char[dictLength];
	        int workingLength = dictLength;

	        if (dictLength % 2 != 0) {
	            workingLength = dictLength - 1;
	            result[workingLength] = (char)(chars[workingLength] - keyNo);
	        }

	        if (workingLength > 1) {
	            CipherState.index = 0;
	            while (CipherState.index < workingLength) {
	                CipherState.first = chars[CipherState.index];
	                CipherState.second = chars[CipherState.index + 1];

	                if (CipherState.first == CipherState.second) {
	                    result[CipherState.index] = (char)(CipherState.first - keyNo);
	                    result[CipherState.index + 1] = (char)(CipherState.second - keyNo);
	                } else {
	                    CipherState.row1 = CipherState.first / alphabetSize;
	                    CipherState.col1 = CipherState.first % alphabetSize;
	                    CipherState.row2 = CipherState.second / alphabetSize;
	                    CipherState.col2 = CipherState.second % alphabetSize;

	                    if (CipherState.col1 == CipherState.col2) {
	                        CipherState.row1 = (CipherState.row1 + alphabetSize - 1) % alphabetSize;
	                        CipherState.row2 = (CipherState.row2 + alphabetSize - 1) % alphabetSize;
	                        int index1 = CipherState.row1 * alphabetSize + CipherState.col1;
	                        int index2 = CipherState.row2 * alphabetSize + CipherState.col2;
	                        result[CipherState.index] = centralDict[index1];
	                        result[CipherState.index + 1] = centralDict[index2];
	                    } else if (CipherState.row1 == CipherState.row2) {
	                        CipherState.col1 = (CipherState.col1 + alphabetSize - 1) % alphabetSize;
	                        CipherState.col2 = (CipherState.col2 + alphabetSize - 1) % alphabetSize;
	                        int index1 = CipherState.row1 * alphabetSize + CipherState.col1;
	                        int index2 = CipherState.row2 * alphabetSize + CipherState.col2;
	                        result[CipherState.index] = centralDict[index1];
	                        result[CipherState.index + 1] = centralDict[index2];
	                    } else {
	                        int index1 = CipherState.row1 * alphabetSize + CipherState.col2;
	                        int index2 = CipherState.row2 * alphabetSize + CipherState.col1;
	                        result[CipherState.index] = centralDict[index1];
	                        result[CipherState.index + 1] = centralDict[index2];
	                    }
	                }

	                CipherState.index += 2;
	            }
	        }

	        for (int i = 0; i < dictLength; ++i) {
	            result[i] = (char)(result[i] ^ 0x359A);
	        }

	        return new String(result);
	    }
	}

	private int superHashCode() {
		return super.hashCode();
	}
	
	static {
		stateSeed = 1;
		dictRef = new char[]{};
		alphabetSize = '\u0003';
	}
	private static int stateSeed;
	private static int stateCounter;
	private Exception cause = null;
	private static char alphabetSize;
	private static char[] dictRef;
}
