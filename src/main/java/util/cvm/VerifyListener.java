package util.cvm;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import util.h.xy.verify.ByteChecker;
import util.secure.core.app.AppContext;
import util.wallet.cvm.callback.ResponseCallback;

/**
 * Takes the card's answer to the wallet PIN of a payment: on a match the payment's listener is told the payment
 * is ready (contactless: ready to tap; QR and remote: the data is ready).
 */
final class VerifyListener extends ResponseCallback {
    final ContactlessCvmPayment owner;

    VerifyListener(ContactlessCvmPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(byte[] response) {
        if (!ByteChecker.getInstance().verify(response, new byte[1])) {
            return;
        }
        Runnable ready;
        if (owner.paymentType == PaymentType.QR) {
            ready = new DataReadyRunnable(this, owner.getTransactionContext());
        } else if (owner.paymentType == PaymentType.DSRP) {
            ready = new RemoteDataReadyRunnable(this, owner.getTransactionContext());
        } else {
            ready = new ReadyToTapRunnable(this);
        }
        AppContext.getInstance().runOnMainThread(ready);
    }
}
