/*
 * PaymentErrorRunnable is posted by ContactlessCvmPayment.reportInternalError and reports
 * INTERNAL_ERROR with the stored message to the listener that matches the session's payment type.
 * Contactless sessions go through PaymentListenerDispatcher. QR and every other type get an
 * ErrorFactory error passed straight to the cast listener. The private decoder rebuilds log texts
 * from keyChars in several steps.
 */
package util.cvm;

import java.io.UnsupportedEncodingException;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;

import util.pay.codec.crypto.DecodeState2;
import util.contactless.ErrorFactory;
import util.contactless.PaymentListenerDispatcher;
import util.securelog.SecureLogger;

/**
 * payment error
 */
final class PaymentErrorRunnable implements Runnable {
	private static char[] keyChars = {};
	
	final ContactlessCvmPayment owner;
	final String message;
	// construct
	PaymentErrorRunnable(ContactlessCvmPayment outer, String reason) {
		owner = outer;
		message = reason;
	}
	// notify listener error
	public void run() {
		try {
			// Any type other than CONTACTLESS or QR, including a null paymentType, takes the
			// remote branch.
			if (owner.paymentType == PaymentType.CONTACTLESS) {
				PaymentServiceListener listener = owner.getPaymentServiceListener();
				// This branch has no null check of its own; the listener is handed to the
				// dispatcher as it is.
				PaymentListenerDispatcher.notifyError((ContactlessPaymentServiceListener)listener, PaymentServiceErrorCode.INTERNAL_ERROR, message);
			} else if (owner.paymentType == PaymentType.QR) {
				QRCodePaymentServiceListener listener = (QRCodePaymentServiceListener)owner.getPaymentServiceListener();
				SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(true, new int[]{}, "").intern());
				if (listener != null) {
					listener.onError(ErrorFactory.createError(PaymentServiceErrorCode.INTERNAL_ERROR,message));
				}
			} else {
				RemotePaymentServiceListener listener = (RemotePaymentServiceListener)owner.getPaymentServiceListener();

				SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(false, new int[]{}, "").intern());
				if (listener != null) {
					listener.onError(ErrorFactory.createError(PaymentServiceErrorCode.INTERNAL_ERROR,message));
				}
			}
		} catch(Throwable th) {
			// Any Throwable, including a failed listener cast, is swallowed here and only logged.
			th.getMessage();

			SecureLogger.logDebug(decodeString(false, new int[]{}, "").intern(), decodeString(true, new int[]{}, "").intern());
		}
	}

	/**
	 * params are read as [start, length, delta, rotate]. The decoder copies length chars from
	 * keyChars at start. If mask bytes exist, each output becomes 2 * input + maskBit -
	 * previousOutput; for example, inputs 3 and 4 with bits 1 and 0 give 7 and then 8 - 7 = 1. It
	 * then rotates left by rotate, optionally reverses, and finally subtracts delta from every
	 * char.
	 */
	private static String decodeString(boolean reverse, int[] params, String mask) {
		byte[] maskBytes;
		try {
			// The charset is named by a string, so getBytes declares UnsupportedEncodingException;
			// sneakyThrow rethrows it unchecked.
			maskBytes = mask != null ? mask.getBytes("") : null;
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
		synchronized(DecodeState2.lock) {
			int start = params[0];
			int length = params[1];
			int delta = params[2];
			int rotate = params[3];
			char[] result = new char[length];
			System.arraycopy(keyChars, start, result, 0, length);
			if (maskBytes != null) {
				char[] buffer = new char[length];
				DecodeState2.index = 0;
				char previous = '\0';
				while(DecodeState2.index < length) {
					// maskBytes must have at least length entries; only a byte equal to 1 adds the
					// extra one.
					if (maskBytes[DecodeState2.index] == 1) {
						buffer[DecodeState2.index] = (char)((result[DecodeState2.index] << 1) + 1 - previous);
					} else {
						buffer[DecodeState2.index] = (char)((result[DecodeState2.index] << 1) - previous);
					}
					previous = buffer[DecodeState2.index];
					DecodeState2.index++;
				}
				result = buffer;
			}
			// Left rotation: for length 5 and rotate 2, "abcde" becomes "cdeab", because the first
			// two chars move to the end.
			if (rotate > 0) {
				char[] temp = new char[length];
				System.arraycopy(result, 0, temp, 0, length);
				int rest = length - rotate;
				System.arraycopy(temp, 0, result, rest, rotate);
				System.arraycopy(temp, rotate, result, 0, rest);
			}
			if (reverse) {
				char[] inverted = new char[length];
				DecodeState2.index = 0;
				while(DecodeState2.index < length) {
					inverted[DecodeState2.index] = result[length - DecodeState2.index - 1];
					DecodeState2.index++;
				}
				result = inverted;
			}
			if (delta > 0) {
				DecodeState2.index = 0;
				while(DecodeState2.index < length) {
					result[DecodeState2.index] = (char)(result[DecodeState2.index] - delta);
					DecodeState2.index++;
				}
			}
			return new String(result);
		}
	}

	// rethrows a checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the checked exception propagates without
		// being declared; the RuntimeException return type lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}
}
