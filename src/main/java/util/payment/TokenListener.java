/*
 * Handles the token list fetched from the server: on success it syncs the tokens into the card
 * manager, and DigitizationStatusListener returns the resulting status to the caller. Errors are
 * forwarded unchanged, except that a card the server reports as not digitized becomes a success
 * carrying an inactive Google Pay status.
 */
package util.payment;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

import util.enums.payment.CardDigitizationStatusImpl;

final class TokenListener implements TPCSDKListener<Token[]> {

    final PushProvisioner pushProvisioner;
    final TPCSDKListener listener;
    final CardInfo info;

    TokenListener(PushProvisioner pushProvisioner, TPCSDKListener listener, CardInfo info) {
        this.pushProvisioner = pushProvisioner;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onSuccess(TPCResult<Token[]> result) {
        pushProvisioner.cardManager.syncTokens(info, result.getResult(), new DigitizationStatusListener(pushProvisioner, listener));
    }

    @Override
    public void onError(TPCSDKException error) {
        if (error.getExceptionType() == TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED) {
            // A card unknown to the server is reported as an untokenized status
            listener.onSuccess(() -> {
                // Each getResult call builds a new status object: Google Pay type, token status
                // 116, card inactive and hpay status false.
                CardDigitizationStatusImpl transact = new CardDigitizationStatusImpl();
                transact.setOemPayType(OEMPayType.GOOGLE_PAY);
                transact.setTokenStatus(116);
                transact.setCardActive(false);
                transact.setHpayStatus(false);
                return transact;
            });
        } else {
            listener.onError(error);
        }
    }
}
