/*
 * RemoteDataReadyRunnable delivers onDataReadyForPayment with the stored transaction context to
 * the session's RemotePaymentServiceListener, found through the VerifyListener's owner.
 * SecureStore is flushed before the callback, even when no listener is set, and any Throwable is
 * caught and logged at debug level.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.pay.codec.crypto.ArrayCipherState;
import util.securelog.SecureLogger;
import util.pay.core.storage.SecureStore;

/**
 * remote data ready listener
 */
final class RemoteDataReadyRunnable implements Runnable {
    final VerifyListener outer;
	final TransactionContext context;

	RemoteDataReadyRunnable(VerifyListener verifyListener, TransactionContext transactionContext) {
        outer = verifyListener;
        context = transactionContext;
    }
	// notify listener
    public void run() {
		try {
			RemotePaymentServiceListener listener = (RemotePaymentServiceListener)outer.owner.getPaymentServiceListener();
			String logger = decodeString(4, 0, (char) 28052).intern();
			SecureLogger.logDebug(logger, decodeString(13, 4, (char) 1908).intern());
			SecureStore.instance.flush();
			if (listener != null) {
				// Only a non-null listener is called; the flush above has already run either way.
				listener.onDataReadyForPayment(outer.owner, context);
			}
		} catch(Throwable th) {
			th.getMessage();
			SecureLogger.logDebug(decodeString(4, 0, (char) 28052).intern(), decodeString(14, 17, (char) 21882).intern());
		}
    }

	/**
	 * Uses the same XOR scheme as ErrorNotifyRunnable, with this class's own decodeChars and
	 * seedLong, under the shared ArrayCipherState lock.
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

	private static long seedLong = -1109337259354813927L;
	private static char[] decodeChars = {};

}
