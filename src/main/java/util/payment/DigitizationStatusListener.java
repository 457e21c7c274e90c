/*
 * Adapts an untyped SDK callback into a listener of CardDigitizationStatus: start and error events
 * pass straight through to the wrapped listener, and a success result is cast and handed on inside
 * a new TPCResult lambda.
 */
package util.payment;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;

final class DigitizationStatusListener implements TPCSDKListener {

    final PushProvisioner pushProvisioner;
    final TPCSDKListener listener;

    DigitizationStatusListener(PushProvisioner pushProvisioner, TPCSDKListener listener) {
        this.pushProvisioner = pushProvisioner;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onSuccess(TPCResult result) {
        // The cast runs only when the receiver calls getResult on the lambda, so a result of
        // another type fails at that call and not here.
        listener.onSuccess(() -> (CardDigitizationStatus) result.getResult());
    }

    @Override
    public void onError(TPCSDKException error) {
        listener.onError(error);
    }
}
