/*
 * Captures the arguments of one card activation and, when run, passes them unchanged to
 * CardActivationHelper.access$7500 on whichever thread executes it. The two static counters are
 * updated before and after that call and do not affect the arguments.
 */
package util.internal.wallet.activation;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.CardActivationListener;

final class ActivationRunnable implements Runnable {
    private static int rotationCounterC = 1;
    private static int rotationIndexC;
    final CardActivationHelper helper;
    final String cardTypeName;
    final PaymentType paymentType;
    final boolean forceFlag;
    final PaymentServiceListener serviceListener;
    final CardActivationListener activationListener;

    ActivationRunnable(CardActivationHelper helper, String cardTypeName, PaymentType paymentType, boolean force, PaymentServiceListener serviceListener, CardActivationListener activationListener) {
        this.helper = helper;
        this.cardTypeName = cardTypeName;
        this.paymentType = paymentType;
        this.forceFlag = force;
        this.serviceListener = serviceListener;
        this.activationListener = activationListener;
    }

    @Override
    public void run() {
        int i = rotationCounterC;
        // The expression (i ^ 17) + ((i & 17) << 1) equals i + 17, so with rotationCounterC at 1
        // the index becomes 18.
        rotationIndexC = ((i ^ 17) + ((i & 17) << 1)) % 128;
        CardActivationHelper.access$7500(this.helper, this.cardTypeName, this.paymentType, this.forceFlag, this.serviceListener, this.activationListener);
        int j = rotationCounterC;
        rotationIndexC = ((j ^ 63) + ((j & 63) << 1)) % 128;
    }
}
