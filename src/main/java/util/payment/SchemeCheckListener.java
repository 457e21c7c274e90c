/*
 * Receives the byte[] produced by server provisioning and checks the card's scheme and details
 * before asking the card manager to push-tokenize it, with ResultListener reporting the final
 * outcome. onStart and onError pass straight through to the caller's listener.
 */
package util.payment;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.TPCResult;

import util.enums.map.AppSecrets;

final class SchemeCheckListener implements TPCSDKListener<byte[]> {

    final PushProvisioner pushProvisioner;
    final TPCSDKListener listener;
    final CardInfo info;

    SchemeCheckListener(PushProvisioner pushProvisioner, TPCSDKListener listener, CardInfo info) {
        this.pushProvisioner = pushProvisioner;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onSuccess(TPCResult<byte[]> result) {
        // The scheme must map to both a token service provider and a network type, each other than
        // -1, or the caller gets TPC_INVALID_CARD_SCHEME; a known scheme with a card that fails
        // isCardValid gets TPC_GPAY_MISSING_PARAM.
        if (AppSecrets.getTokenServiceProvider(info.getScheme()) != -1 && AppSecrets.getNetworkType(info.getScheme()) != -1) {
            if (AppSecrets.isCardValid(info)) {
                // ResultListener reads this object's listener field, so the final result reaches
                // the same caller listener.
                pushProvisioner.cardManager.pushTokenize(info, result.getResult(), new ResultListener(this));
            } else {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_MISSING_PARAM));
            }
        } else {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INVALID_CARD_SCHEME));
        }
    }

    @Override
    public void onError(TPCSDKException error) {
        listener.onError(error);
    }
}
