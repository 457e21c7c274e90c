/*
 * A singleton that asks CHVerificationManager for the current verification method on each call and
 * returns its result value.
 */
package util.wallet.cvm.method;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;

/** The card-holder verification method the wallet was initialised with. */
public final class VerificationMethodSource {
    public static final VerificationMethodSource instance = new VerificationMethodSource();

    private VerificationMethodSource() {
    }

    public CHVerificationMethod getVerificationMethod() {
        // Nothing is cached, so a change in the manager shows on the next call.
        return CHVerificationManager.INSTANCE.getCVMethod().getResult();
    }
}
