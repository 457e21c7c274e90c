/*
 * ErrorNotifyRunnable is posted by ContactlessCvmPayment.notifyError and passes the stored
 * SDKError to the session's listener cast to QRCodePaymentServiceListener. A failed cast or a
 * listener exception is caught and logged at debug level instead of propagating.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.pay.codec.crypto.ArrayCipherState;
import util.securelog.SecureLogger;

/**
 * notify error
 */
final class ErrorNotifyRunnable implements Runnable {
	/**
	 * A raw SDKError, forwarded to onError unchanged.
	 */
	final SDKError error;
	final ContactlessCvmPayment owner;
	
	ErrorNotifyRunnable(ContactlessCvmPayment outer, SDKError sdka) {
		owner = outer;
		error = sdka;
	}
	// notify listener
	public void run() {
		try {
			QRCodePaymentServiceListener listener = (QRCodePaymentServiceListener)owner.getPaymentServiceListener();
			SecureLogger.logDebug(decodeString(4, 1, (char) 47188).intern(), decodeString(12, 4, (char) 36111).intern());
			// A null listener is skipped without any error.
			if (listener != null) {
				listener.onError(error);
			}
		} catch(Throwable th) {
			th.getMessage();
			SecureLogger.logDebug(decodeString(4, 0, (char) 47188).intern(), decodeString(13, 16, (char) 0).intern());
		}
	}
	/**
	 * Character i is decodeChars[offset + i] XOR (i * seedLong) XOR xor, narrowed to 16 bits,
	 * under the ArrayCipherState lock shared with the other decoders; offset + packedValue must
	 * stay within decodeChars.
	 */
	private static String decodeString(int packedValue, int offset, char xor) {
		synchronized(ArrayCipherState.lock) {
			char[] buffer = new char[packedValue];
			ArrayCipherState.index = 0;
			while(ArrayCipherState.index < packedValue) {
				char jk = decodeChars[ArrayCipherState.index + offset];
				char seed = (char)(jk ^ (ArrayCipherState.index * seedLong) ^ xor);
				buffer[ArrayCipherState.index] = (char)seed;
				ArrayCipherState.index++;
			}
			return new String(buffer);
		}
	}
	/**
	 * Declared after the method but initialized during class initialization, before run can call
	 * decodeString.
	 */
	private static long seedLong = 575235963167027562L;
	private static char[] decodeChars = {
	};

}
