package util.wallet.cvm.store;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;

import util.h.xy.signature.ServiceState;

/**
 * The CVM side of the wallet's secure store: whether a verification method is set up (READY), held by a payment
 * (ACTIVE, until released), or none is asked for (NONE).
 */
public final class SecureStore {
    public static final SecureStore instance = new SecureStore();

    private boolean active;

    private SecureStore() {
    }

    public synchronized ServiceState getState() {
        CHVerificationResult<CHVerificationMethod> method = CHVerificationManager.INSTANCE.getCVMethod();
        if (!method.isSuccessful() || method.getResult() == CHVerificationMethod.NONE) {
            return ServiceState.NONE;
        }
        return active ? ServiceState.ACTIVE : ServiceState.READY;
    }

    /** Whether a wallet PIN verification can run: the wallet was set up for one. */
    public boolean isCvmReady() {
        CHVerificationResult<CHVerificationMethod> method = CHVerificationManager.INSTANCE.getCVMethod();
        return method.isSuccessful() && method.getResult() == CHVerificationMethod.WALLET_PIN;
    }

    /** Frees what a verification held: the store is no longer in use by a payment. */
    public synchronized void release() {
        active = false;
    }
}
