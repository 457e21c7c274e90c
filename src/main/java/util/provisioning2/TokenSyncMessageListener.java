/*
 * ProvisionManager.syncTokens hands this push-service listener to the service. onServerMessage
 * forwards a message to access$7200, which posts a CardDeletedNotifier for a deleted card. onError
 * and onUnsupportedPushContent first store a ServiceError in the one-slot results array shared
 * with syncTokens, then count the latch down; onComplete only counts down. syncTokens waits on
 * that latch and then throws results[0] if it is set, so the slot has to be written before
 * countDown.
 */
package util.provisioning2;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.dcm.TokenSyncListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.decoding.DecodeState2;
import util.service.ServiceError;

final class TokenSyncMessageListener 
extends Object
implements PushServiceListener {
	// Rolling counters updated on every call
	private static int tock;
	private static int tick = 1;
	// Packed character table read by decode()
	private static char[] encodedChars = {};

	final ProvisionManager this$0;
	/**
	 * A ServiceError left here when the latch opens is thrown to the caller of syncTokens.
	 */
	final ServiceError[] val$results;
	final CountDownLatch val$latch;
	final TokenSyncListener val$listener;

	TokenSyncMessageListener(ProvisionManager manager,
						ServiceError[] results,
						CountDownLatch latch,
						TokenSyncListener listener) {
		this$0 = manager;
		val$results = results;
		val$latch = latch;
		val$listener = listener;
	}
	
	@Override
	public void onComplete() {
		int i = tock + 63;
		tick = i % 128;
		ProvisionManager.access$7600();
		// The latch starts at 1, so whichever of onComplete, onError or onUnsupportedPushContent
		// runs first releases syncTokens; later count-downs change nothing.
		val$latch.countDown();
		int next = tick + 73;
		tock = next % 128;
	}
	
	@Override
	public void onServerMessage(String serviceFlowId, ProvisioningServiceMessage serverMessage) {
		int i = tick + 17;
		tock = i % 128;
		if (i % 2 == 0) {
			ProvisionManager.access$7600();
			if (val$listener == null) {
				return;
			}
		} else {
			ProvisionManager.access$7600();
			TokenSyncListener listener = val$listener;
			// Fails with a NullPointerException on this path
			((TokenSyncMessageListener) null).baseHashCode();
			if (listener == null) {
				return;
			}
		}
		// serviceFlowId is passed on as the tokenized card id, so it is the id a
		// CardDeletedNotifier reports.
		ProvisionManager.access$7200(this$0, serviceFlowId, serverMessage, val$listener);
		int next = tick + 41;
		tock = next % 128;
	}
	
	@Override
	public void onUnsupportedPushContent(Bundle bundle) {
		ProvisionManager.access$7600();
		// Written before countDown so that syncTokens sees the error, with code 2, as soon as it
		// wakes.
		val$results[0] = new ServiceError(decode(true, new int[]{}, "").intern(), 2);
		val$latch.countDown();
		int i = tick + 33;
		tock = i % 128;
	}
	
	@Override
	public void onError(ProvisioningServiceError error) {
		ProvisionManager.access$7600();
		error.getErrorMessage();
		// The message is the CPS error code, a decoded separator and the error message joined
		// together; code 4 and the causing exception are kept.
		val$results[0] = new ServiceError(error.getCpsErrorCode() + decode(false, new int[]{}, "\0\0\0").intern()
				+ error.getErrorMessage(), 4, error.getCausingException());
		val$latch.countDown();
		int i = tick + 103;
		tock = i % 128;
	}

	// Rebuilds a string from the packed character table
	private static String decode(boolean reverse, int[] params, String bitFlags) {
		try {
			byte[] bits = bitFlags != null ? bitFlags.getBytes("ISO-8859-1") : null;
			String result;
			synchronized (DecodeState2.lock) {
				// params holds offset, length, shift and rotation in that order; length chars are
				// copied from encodedChars at offset, then put through up to four steps: bit
				// unpacking, left rotation, reversal and subtraction.
				int offset = params[0];
				int length = params[1];
				int shift = params[2];
				int rotation = params[3];
				char[] chars = new char[length];
				System.arraycopy(encodedChars, offset, chars, 0, length);
				if (bits != null) {
					char[] unpacked = new char[length];
					DecodeState2.position = 0;
					char previous = '\0';
					while (DecodeState2.position < length) {
						if (bits[DecodeState2.position] == 1) {
							// Each unpacked char is 2 * packed + flag bit - previous unpacked
							// char; for example packed 5, bit 1 and previous 3 give 10 + 1 - 3 =
							// 8, and 8 becomes the next previous.
							unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) + 1 - previous);
						} else {
							unpacked[DecodeState2.position] = (char) ((chars[DecodeState2.position] << 1) - previous);
						}
						previous = unpacked[DecodeState2.position];
						DecodeState2.position++;
					}
					chars = unpacked;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					// Rotates left by rotation places: length 5 and rotation 2 turn "abcde" into
					// "cdeab".
					int tail = length - rotation;
					System.arraycopy(copy, 0, chars, tail, rotation);
					System.arraycopy(copy, rotation, chars, 0, tail);
				}
				if (reverse) {
					char[] reversed = new char[length];
					DecodeState2.position = 0;
					while (DecodeState2.position < length) {
						reversed[DecodeState2.position] = chars[length - DecodeState2.position - 1];
						DecodeState2.position++;
					}
					chars = reversed;
				}
				if (shift > 0) {
					DecodeState2.position = 0;
					while (DecodeState2.position < length) {
						// params[2] is the shift, so every char is lowered by that amount.
						chars[DecodeState2.position] = (char) (chars[DecodeState2.position] - params[2]);
						DecodeState2.position++;
					}
				}
				result = new String(chars);
			}
			return result;
		} catch (Throwable thrown) {
			// Any failure, including the checked UnsupportedEncodingException from getBytes, is
			// rethrown unchanged rather than wrapped.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The cast to T is erased at run time, so the original Throwable is thrown even when it is
	 * checked; the RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
