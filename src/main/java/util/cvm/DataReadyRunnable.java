/*
 * DataReadyRunnable delivers onDataReadyForPayment for a QR payment. It reaches the session
 * through the VerifyListener's owner and passes the transaction context it was built with.
 * SecureStore is flushed before the callback, and any Throwable, including a failed listener cast,
 * is caught and logged at debug level.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.pay.codec.crypto.DecodeState;
import util.securelog.SecureLogger;
import util.pay.core.storage.SecureStore;

/*
 * data ready listener
 */
final class DataReadyRunnable implements Runnable {
	/**
	 * Mixed into every character by decodeString.
	 */
	private static long keyLong = 8202965467192967387L;
    final VerifyListener outer;
	final TransactionContext context;

	DataReadyRunnable(VerifyListener verifyListener, TransactionContext transactionContext) {
        outer = verifyListener;
        context = transactionContext;
    }
	// notify listener data ready
    public void run() {
		try {
			// The cast is inside the try block, so a listener that is not a QR listener ends in
			// the catch branch.
			QRCodePaymentServiceListener listener = (QRCodePaymentServiceListener)outer.owner.getPaymentServiceListener();
			SecureLogger.logDebug(decodeString("", 26227).intern(), decodeString("", 8999).intern());
			// The flush comes before the null check, so it runs even when there is no listener.
			SecureStore.instance.flush();
			if (listener != null) {
				listener.onDataReadyForPayment(outer.owner, context);
			}
		} catch(Throwable th) {
			th.getMessage();
			SecureLogger.logDebug(decodeString("", 26227).intern(), decodeString("", 42089).intern());
		}
    }

	/**
	 * Character i is source[i] XOR (i * seed) XOR keyLong, narrowed to 16 bits, with the seed and
	 * index held in the shared DecodeState under its lock.
	 */
	private static String decodeString(String source, int seed) {
		char[] chars = source != null ? source.toCharArray() : null;
		synchronized(DecodeState.lock) {
			DecodeState.seed = seed;
			char[] buffer = new char[chars.length];
			DecodeState.index = 0;
			while(DecodeState.index < chars.length) {
				buffer[DecodeState.index] = (char)(chars[DecodeState.index] ^ DecodeState.index * DecodeState.seed ^ keyLong);
				DecodeState.index++;
			}
			return new String(buffer);
		}
	}
}
