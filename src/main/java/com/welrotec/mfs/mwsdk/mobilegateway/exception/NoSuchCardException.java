package com.welrotec.mfs.mwsdk.mobilegateway.exception;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

import util.internal.core.errors.ErrorFormatter;
import util.securelog.SecureLogger;
import util.internal.text.decoding.BlockCipher;

/**
 * An exception class that represents the error when no card with the requested id is found.
 */
public final class NoSuchCardException extends Exception {

	private static int[] keyDict = {};

	/**
	 * Constructs a {@code NoSuchCardException}.
	 *
	 */
	public NoSuchCardException() {
		super();
	}

	/**
	 * Constructs a {@code NoSuchCardException} with the specified message.
	 *
	 * @param message string capturing detailed information
	 */
	public NoSuchCardException(String message) {
		super(message);
		SecureLogger.logError(decryptBlocks(new int[] {}, 5 - ExpandableListView.getPackedPositionGroup(0L)).intern(), message);
	}
	
	/**
     * Constructs a {@code NoSuchCardException} with the specified cause.
     *
     * @param cause the reason this exception occurred
     */
	public NoSuchCardException(Throwable cause) {
		super(cause);
		SecureLogger.logError(decryptBlocks(new int[] {}, (byte) KeyEvent.getModifierMetaStateMask() + 6).intern(), ErrorFormatter.describe(cause));
	}

	/**
	 * Decodes the given blocks with a 16-round Feistel cipher.
	 *
	 * @param from the encoded blocks, two ints per block
	 * @param outputLength the length of the decoded string
	 * @return the decoded string
	 */
	private static String decryptBlocks(int[] from, int outputLength) {
	    synchronized (BlockCipher.lock) {
	        char[] leftHalf = new char[4];
	        char[] result = new char[from.length << 1];

	        // Working copy of the key dictionary
	        int[] keyDict = NoSuchCardException.keyDict.clone();

	        BlockCipher.index = 0;

	        while (BlockCipher.index < from.length) {
	            leftHalf[0] = (char) (from[BlockCipher.index] >> 16);
	            leftHalf[1] = (char) from[BlockCipher.index];
	            leftHalf[2] = (char) (from[BlockCipher.index + 1] >> 16);
	            leftHalf[3] = (char) from[BlockCipher.index + 1];

	            BlockCipher.left  = (leftHalf[0] << 16) + leftHalf[1];
	            BlockCipher.right = (leftHalf[2] << 16) + leftHalf[3];

	            BlockCipher.scheduleKeys(keyDict);

	            for (int k = 0; k < 16; k++) {
	                BlockCipher.left ^= keyDict[k];
	                BlockCipher.right = BlockCipher.mix(BlockCipher.left) ^ BlockCipher.right;
	                BlockCipher.left ^= BlockCipher.right;
	                BlockCipher.right ^= BlockCipher.left;
	                BlockCipher.left ^= BlockCipher.right;
	            }

	            BlockCipher.left ^= BlockCipher.right;
	            BlockCipher.right ^= BlockCipher.left;
	            BlockCipher.left ^= BlockCipher.right;

	            BlockCipher.right ^= keyDict[16];
	            BlockCipher.left  ^= keyDict[17];

	            int aux1 = BlockCipher.left;
	            int aux2 = BlockCipher.right;

	            leftHalf[0] = (char) (BlockCipher.left  >>> 16);
	            leftHalf[1] = (char) BlockCipher.left;
	            leftHalf[2] = (char) (BlockCipher.right >>> 16);
	            leftHalf[3] = (char) BlockCipher.right;

	            // Run the key schedule on the working copy again
	            BlockCipher.scheduleKeys(keyDict);

	            result[BlockCipher.index << 1] = leftHalf[0];
	            result[(BlockCipher.index << 1) + 1] = leftHalf[1];
	            result[(BlockCipher.index << 1) + 2] = leftHalf[2];
	            result[(BlockCipher.index << 1) + 3] = leftHalf[3];

	            BlockCipher.index += 2;
	        }

	        return new String(result, 0, outputLength);
	    }
	}
}
