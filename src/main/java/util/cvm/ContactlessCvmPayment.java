/*
 * ContactlessCvmPayment extends PaymentSession with cardholder verification. The constructor takes
 * the verification method from CHVerificationManager. resetSession sets the verified flag, reloads
 * the timeouts for contactless sessions, and on the main thread resets SecureStore and asks the
 * listener for authentication. createVerifier refuses to run until that flag is set; it then
 * builds a CodeVerifierImpl bound to a VerifyListener and keeps it in cvmResult. beginTransaction
 * uses the shared PaymentManagerHolder manager to decide whether data is retained, and the private
 * error methods post Runnables so their listener callbacks run on the main thread.
 */
package util.cvm;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.pay.codec.crypto.ArrayCipherState;
import util.pay.codec.crypto.DecodeState;
import util.pay.core.api.ApiMarker;
import util.secure.core.app.AppContext;
import util.pay.core.card.CardDataProvider;
import util.contactless.PaymentListenerDispatcher;
import util.contactless.PaymentManagerHolder;
import util.securelog.SecureLogger;
import util.pay.core.storage.SecureStore;
import util.aid.tlv.CardDetailsRequest;
import util.aid.tlv.CardSession;
import util.pay.core.verifier.CodeVerifierImpl;
import util.cvm.verify.CardDetailsProvider;
import util.cvm.verify.CvmVerifier;

/**
 * cvm  support
 */
public class ContactlessCvmPayment extends PaymentSession {
    
	/**
	 * Holds the verifier last built by createVerifier; it stays null until a verifier has been
	 * created.
	 */
	CodeVerifierImpl cvmResult;
	/**
	 * Set by resetSession and checked by createVerifier, which returns null while it is false.
	 */
	boolean verified = false;
	// construct
	public ContactlessCvmPayment(PaymentServiceListener paymentServiceListener,
							     CardDetailsProvider detailsProvider,
							     boolean doCompleteOnDetach) {
		// The superclass stores the listener, details provider and detach flag first;
		// chVerificationMethod is then assigned from the CHVerificationManager result, cast to
		// CHVerificationMethod.
		super(paymentServiceListener, detailsProvider, doCompleteOnDetach);
		// CVM settings.
		super.chVerificationMethod = (CHVerificationMethod) CHVerificationManager.INSTANCE.getCVMethod().getResult();
	}
	
	// select payment type, set card details request
	@Override
	public boolean selectPaymentType(PaymentType paymentType, CardDetailsRequest cardDetailsReques) {
		// The request is kept in the field before delegating, so it is already set while
		// super.selectPaymentType runs; the superclass result is returned unchanged.
		super.cardDetailsRequest = cardDetailsReques;
		return super.selectPaymentType(paymentType, cardDetailsReques);
	}
	/*
	 *  marks the session as verified and asks the listener for cardholder authentication
	 */  
	@Override
	public final void resetSession() {
		// Set before the callback is posted, so a verifier requested from inside
		// onAuthenticationRequired passes the check in createVerifier.
		verified = true;
		// Only contactless sessions reload the two reset timeouts; every other payment type skips
		// both loads.
		if (paymentType == PaymentType.CONTACTLESS) {
			loadCvmResetTimeout();
			loadDualTapResetTimeout();
		}

		// The listener call is queued on the main thread, so resetSession returns before the
		// listener has been asked for authentication.
		AppContext.getInstance().runOnMainThread(new Runnable() {

			public void run() {
				try {
					String logger = decodeAuthLogString(4, 0, (char) 34275).intern();
					SecureLogger.logDebug(logger, decodeAuthLogString(11, 4, (char) 0).intern());

					// The secure store is reset before the authentication request is delivered to
					// the listener.
					SecureStore.instance.reset();
					getPaymentServiceListener().onAuthenticationRequired(ContactlessCvmPayment.this, chVerificationMethod, cvmResetTimeoutMillis);

				} catch(Throwable th) {
					th.getMessage();
					SecureLogger.logDebug(decodeAuthLogString(4, 0, (char) 34275).intern(), decodeAuthLogString(12, 15, (char) 0).intern());
				}
			}
		});
	}
	/*
	 * start transaction
	 */
	@Override
	public final synchronized TransactionContext startTransaction(boolean retainData) { 
		// Same as beginTransaction with authenticateTokens set to false.
		return beginTransaction(retainData, false);
	}
	// begin transaction
	@Override
	public final synchronized TransactionContext beginTransaction(boolean retainData, boolean authenticateTokens) {
		TransactionContext transactionContext = null;
		// The retention rule has three cases. With no manager, retainData is honored. With an
		// active manager, it is honored and the manager is then deactivated. With an inactive
		// manager, retainData is forced to false. Example: startTransaction(true) with an active
		// manager calls super(true, false) and clears the flag, so a second call gets super(false,
		// false). Both entry points are synchronized, so two calls on this object cannot
		// interleave the check and the clear.
		if (PaymentManagerHolder.instance.getManager() != null) {
			if (PaymentManagerHolder.instance.getManager().isActive()) {
	        	transactionContext = super.beginTransaction(retainData, authenticateTokens);
	        	// Cleared only after the transaction has begun, so only the first transaction
	        	// after activation keeps its data.
	        	PaymentManagerHolder.instance.getManager().setActive(false);
			} else {
	        	transactionContext = super.beginTransaction(false, authenticateTokens);
			}
	    } else {
        	transactionContext = super.beginTransaction(retainData, authenticateTokens);
        }
		return transactionContext;
	}
	// Creates instance of CVM verifier with provided verifier listener.
	@Override
	@ApiMarker
	final Object createVerifier(CHVerificationMethod cvMethod) {
		// Before resetSession has run, the listener receives OPERATION_NOT_ALLOWED and no verifier
		// is created.
		if (!verified) {
			PaymentListenerDispatcher.notifyError(getPaymentServiceListener(), PaymentServiceErrorCode.OPERATION_NOT_ALLOWED, decodeString(41, 0, (char) 40428).intern());
			return null;
		}
		CodeVerifierImpl cvmVerifier;
		// The returned service is not kept.
		PaymentBusinessManager.getPaymentBusinessService();
		// The session is handed to the listener; the Runnables in this package reach it through
		// VerifyListener's owner field.
		VerifyListener verifierListener = new VerifyListener(this);
		// The verifier result is cast to CodeVerifierImpl, so a result of any other type throws
		// ClassCastException.
		cvmVerifier = (CodeVerifierImpl) new CvmVerifier().verifyWithListener(verifierListener, getDetailsProvider()).getResult();
		// Store the cvm verifier instance.
		cvmResult = cvmVerifier;
		return cvmVerifier;
	}
	// consume payment data
	final void consumeRemotePaymentData() {
		// Opens a card session and then starts a transaction that retains data. An
		// InternalComponentException from either step is swallowed, and when open throws, no
		// transaction is started.
		final CardSession cardSession = CardDataProvider.createCardSession(AppContext.getInstance().getContext());
		try {
			cardSession.open();
			startTransaction(true);
		} catch (InternalComponentException e) {
			e.getMessage();
		}
	}
	static int stateIndex = 1;
	static int callCounter;
	/**
	 * Assigned by initKeys in the static initializer and read by decodeString.
	 */
	private static long keyLong;
	private static char[] keyChars;
	/**
	 * The key pair read by decodeAuthLogString.
	 */
	private static long authLogKeyLong = -5624936894986969828L;
	private static char[] authLogKeyChars = {};
	/**
	 * Mixed into every character by decodeRemoteErrorString.
	 */
	private static long remoteErrorKeyLong = 8848382324287816481L;
	/*
	 * error 
	 */	 
	private void reportInternalError(String message) {
		// PaymentErrorRunnable picks the listener type from paymentType when it runs.
		AppContext.getInstance().runOnMainThread(new PaymentErrorRunnable(this, message));
	}
	
	private void notifyError(final SDKError<PaymentServiceErrorCode> error) {
		// ErrorNotifyRunnable delivers the error to the listener cast to
		// QRCodePaymentServiceListener.
		AppContext.getInstance().runOnMainThread(new ErrorNotifyRunnable(this, error));
	}
	// notify remote payment service listener error
	private void notifyRemoteError(final SDKError<PaymentServiceErrorCode> error) {
		AppContext.getInstance().runOnMainThread(new Runnable() {

			public void run() {
				try {
					// The cast is inside the try block, so a listener that is not a
					// RemotePaymentServiceListener ends in the catch branch and only a debug line
					// is logged.
					RemotePaymentServiceListener listener = (RemotePaymentServiceListener)getPaymentServiceListener();
					SecureLogger.logDebug(decodeRemoteErrorString("", 57649).intern(), decodeRemoteErrorString("", 30211).intern());
					if (listener != null) {
						listener.onError(error);
					}
				} catch(Throwable th) {
					th.getMessage();
					SecureLogger.logDebug(decodeRemoteErrorString("", 57649).intern(), decodeRemoteErrorString("", 12163).intern());
				}
			}
		});
	}
	static {
		// Field initializers written above this block run first, then initKeys, so the keys are in
		// place before any instance can call a decoder.
		initKeys();
		className = ContactlessCvmPayment.class.getName();
	}
    /**
     * Class name
     */
    final static String className;
	/**
	 * Character i is keyChars[offset + i] XOR (i * keyLong) XOR xor, narrowed to 16 bits; at i = 0
	 * the product is zero, so it is keyChars[offset] XOR xor. offset + packedValue must not exceed
	 * keyChars.length. The index lives in the shared ArrayCipherState, so the lock keeps
	 * concurrent decoders in other classes from corrupting it.
	 */
	private static String decodeString(int packedValue, int offset, char xor) {
		synchronized(ArrayCipherState.lock) {
			char[] buffer = new char[packedValue];
			ArrayCipherState.index = 0;
			while(ArrayCipherState.index < packedValue) {
				char jk = keyChars[ArrayCipherState.index + offset];
				char seed = (char)(jk ^ (ArrayCipherState.index * keyLong) ^ xor);
				buffer[ArrayCipherState.index] = (char)seed;
				ArrayCipherState.index++;
			}
			return new String(buffer);
		}
	}
	// decodes the log texts of the authentication request
	private static String decodeAuthLogString(int length, int offset, char xor) {
		// Uses the same scheme as decodeString, with the authentication key pair and the same
		// shared lock.
		synchronized(ArrayCipherState.lock) {
			char[] buffer = new char[length];
			ArrayCipherState.index = 0;
			while(ArrayCipherState.index < length) {
				buffer[ArrayCipherState.index] = (char)(authLogKeyChars[ArrayCipherState.index + offset] ^ (ArrayCipherState.index * authLogKeyLong) ^ xor);
				ArrayCipherState.index++;
			}
			return new String(buffer);
		}
	}
	// decodes the log texts of the remote error notification
	private static String decodeRemoteErrorString(String source, int seed) {
		// Character i is source[i] XOR (i * seed) XOR remoteErrorKeyLong, narrowed to 16 bits. The
		// seed is written into the shared DecodeState, so the lock guards both the seed and the
		// index.
		char[] chars = source != null ? source.toCharArray() : null;
		synchronized(DecodeState.lock) {
			DecodeState.seed = seed;
			char[] buffer = new char[chars.length];
			DecodeState.index = 0;
			while(DecodeState.index < chars.length) {
				buffer[DecodeState.index] = (char)(chars[DecodeState.index] ^ DecodeState.index * DecodeState.seed ^ remoteErrorKeyLong);
				DecodeState.index++;
			}
			return new String(buffer);
		}
	}
	/**
	 * Fills keyLong and keyChars; called only from the static initializer.
	 */
	static void initKeys() {
		keyLong = 2444448792646820317L;
		keyChars = new char[]{
		};
	}
}
