/*
 * ReadyToTapRunnable tells the session's ContactlessPaymentServiceListener that the device is
 * ready to tap, reaching the session through the VerifyListener's owner. A null listener is
 * skipped. A failed cast or a listener exception is caught and logged at debug level, so nothing
 * escapes from run.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.pay.codec.crypto.DecodeStateRa;
import util.securelog.SecureLogger;

/**
  *  ready to tap
  */
final class ReadyToTapRunnable implements Runnable {
    final VerifyListener outer;

    ReadyToTapRunnable(VerifyListener verifyListener) {
        outer = verifyListener;
    }
	// notify listener
    public void run() {
		try {
			ContactlessPaymentServiceListener listener = (ContactlessPaymentServiceListener)outer.owner.getPaymentServiceListener();
			SecureLogger.logDebug(decodeString(4, 148, 1, "", true).intern(), decodeString(11, 149, 7, "", false).intern());
			if (listener != null) {
				listener.onReadyToTap(outer.owner);
			}
		} catch(Throwable th) {
			th.getMessage();
			SecureLogger.logDebug(decodeString(4, 148, 1, "", true).intern(), decodeString(12, 148, 5, "", false).intern());
		}
    }

	/**
	 * Each salt char is shifted by offset - 74; for example, char 80 with offset 148 becomes 154.
	 * The result is then rotated left by brightness and reversed when reverse is true. packedValue
	 * must not exceed the salt length, and brightness must not exceed packedValue.
	 */
	private static String decodeString(int packedValue, int offset, int brightness, String salt, boolean reverse) {
		char[] buffer = salt != null ? salt.toCharArray() : (char[])null;
		synchronized(DecodeStateRa.lock) {
			char[] result = new char[packedValue];
			DecodeStateRa.index = 0;
			while(DecodeStateRa.index < packedValue) {
				// The current char and the index live in the shared DecodeStateRa, so the whole
				// loop stays inside its lock.
				DecodeStateRa.current = buffer[DecodeStateRa.index];
				result[DecodeStateRa.index] = (char)(DecodeStateRa.current + offset);
				result[DecodeStateRa.index] -= 74;
				DecodeStateRa.index++;
			}
			if (brightness > 0) {
				DecodeStateRa.rotate = brightness;
				char[] temp = new char[packedValue];
				System.arraycopy(result, 0, temp, 0, packedValue);
				System.arraycopy(temp, 0, result, packedValue - DecodeStateRa.rotate, DecodeStateRa.rotate);
				System.arraycopy(temp, DecodeStateRa.rotate, result, 0, packedValue - DecodeStateRa.rotate);
			}
			if (reverse) {
				char[] inverted = new char[packedValue];
				DecodeStateRa.index = 0;
				while(DecodeStateRa.index < packedValue) {
					inverted[DecodeStateRa.index] = result[(packedValue - DecodeStateRa.index) - 1];
					DecodeStateRa.index++;
				}
				result = inverted;
			}
			return new String(result);
		}
	}
}
