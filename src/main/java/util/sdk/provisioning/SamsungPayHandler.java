/*
 * Call initialize before isCardDigitized or addCard, because it stores the activity and the
 * PartnerInfo built from the configured service id, and both later calls build their CardManager
 * from those two fields. Each operation calls listener.onStart and then reports its result from
 * the Samsung SDK callback. A null cardInfo, or an unmapped scheme in addCard, is reported before
 * onStart. A wallet card counts as digitized when its brand, last four FPAN digits and issuer id
 * all match the CardInfo.
 */
package util.sdk.provisioning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.CardScheme;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.List;

import util.enums.map.AppSecrets;
import util.enums.payment.CardDigitizationStatusImpl;

/**
 * Push provisioning to Samsung Pay through the Samsung Pay SDK: the wallet status for the partner's service id,
 * the wallet's card list for isCardDigitized and addCard with the issuer's encrypted payload.
 */
public class SamsungPayHandler extends PushProvisioning<Card> {
    /** Status reported for a card the wallet does not hold. */
    public static final String NOT_DIGITIZED = "NOT_DIGITIZED";

    /**
     * Both fields stay null until initialize runs, and every CardManager built later is given
     * these values.
     */
    private Activity activity;
    private PartnerInfo partnerInfo;

    public void initialize(Activity activity, TPCSDKListener<Boolean> listener) {
        this.activity = activity;
        this.partnerInfo = new PartnerInfo(TPCManager.getInstance().getConfig().getServiceId(), new Bundle());
        listener.onStart();
        new SamsungPay(activity, partnerInfo).getSamsungPayStatus(new StatusListener() {
            @Override
            public void onSuccess(int status, Bundle bundle) {
                // Only SPAY_READY gives true. Any other status still reaches onSuccess, with
                // false. TPC_INIT_FAILED is sent only when the SDK calls onFail.
                boolean ready = status == SpaySdk.SPAY_READY;
                listener.onSuccess(() -> ready);
            }

            @Override
            public void onFail(int errorCode, Bundle bundle) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INIT_FAILED));
            }
        });
    }

    @Override
    public void isCardDigitized(CardInfo cardInfo, TPCSDKListener<CardDigitizationStatus> listener) {
        // A null listener leaves nothing to report to, so the call returns silently. A null
        // cardInfo with a listener is reported as a missing parameter.
        if (cardInfo == null || listener == null) {
            if (listener != null) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            }
            return;
        }
        // The brand is null for a scheme AppSecrets does not map. Unlike addCard, this is no error
        // here: no card can match, so the result stays NOT_DIGITIZED.
        SpaySdk.Brand brand = AppSecrets.getSpayBrand(cardInfo.getScheme());
        listener.onStart();
        new CardManager(activity, partnerInfo).getAllCards(null, new GetCardListener() {
            @Override
            public void onSuccess(List<com.samsung.android.sdk.samsungpay.v2.card.Card> cards) {
                CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                status.setOemPayType(OEMPayType.SAMSUNG_PAY);
                // These are the defaults when no wallet card matches: status NOT_DIGITIZED, no
                // token reference id, and the active flag is never set.
                status.setSpayStatus(NOT_DIGITIZED);
                for (com.samsung.android.sdk.samsungpay.v2.card.Card card : cards) {
                    Bundle info = card.getCardInfo();
                    // All three values must match. The Samsung brand name is compared with
                    // EXTRA_BRAND, and the first matching card ends the loop, so later duplicates
                    // are ignored.
                    if (brand != null && brand.name().equals(info.getString(CardManager.EXTRA_BRAND))
                            && cardInfo.getLast4PanDigits().equals(info.getString(AddCardInfo.EXTRA_LAST4_FPAN))
                            && cardInfo.getIssuerAppId().equals(info.getString(CardManager.EXTRA_ISSUER_ID))) {
                        status.setSpayStatus(card.getCardStatus());
                        status.setTokenReferenceId(card.getCardId());
                        // The card is active only when its status equals Card.ACTIVE. For example,
                        // a matched card in any other status keeps that status but has cardActive
                        // false.
                        status.setCardActive(com.samsung.android.sdk.samsungpay.v2.card.Card.ACTIVE.equals(card.getCardStatus()));
                        break;
                    }
                }
                listener.onSuccess(() -> status);
            }

            @Override
            public void onFail(int errorCode, Bundle errorData) {
                // Every SDK failure is mapped to TPC_SPAY_NOT_READY, and the error code is
                // dropped.
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SPAY_NOT_READY));
            }
        });
    }

    @Override
    public void addCard(CardInfo cardInfo, TPCSDKListener<Card> listener) {
        if (cardInfo == null || listener == null) {
            if (listener != null) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            }
            return;
        }
        SpaySdk.Brand brand = AppSecrets.getSpayBrand(cardInfo.getScheme());
        // addCard needs the brand to pick the Samsung provider, so an unmapped scheme fails before
        // onStart.
        if (brand == null) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INVALID_CARD_SCHEME));
            return;
        }
        // The last four digits and the issuer id stored here are the same values isCardDigitized
        // later matches against.
        Bundle detail = new Bundle();
        detail.putString(AddCardInfo.EXTRA_PROVISION_PAYLOAD, cardInfo.getEncryptedPayload());
        detail.putString(AddCardInfo.EXTRA_LAST4_FPAN, cardInfo.getLast4PanDigits());
        detail.putString(AddCardInfo.EXTRA_ISSUER_ID, cardInfo.getIssuerAppId());
        AddCardInfo addCardInfo = new AddCardInfo(cardInfo.getCardType(), AppSecrets.getSpayProvider(brand), detail);
        listener.onStart();
        new CardManager(activity, partnerInfo).addCard(addCardInfo, new AddCardListener() {
            @Override
            public void onSuccess(int status, com.samsung.android.sdk.samsungpay.v2.card.Card added) {
                Card card = new Card();
                card.setId(added.getCardId());
                card.setState(added.getCardStatus());
                card.setType(cardInfo.getCardType());
                card.setLast4FPAN(cardInfo.getLast4PanDigits());
                // valueOf needs a CardScheme constant with this name. AMERICANEXPRESS becomes
                // "AMEX", and any other brand keeps its own name, for example VISA becomes "VISA".
                card.setCardScheme(CardScheme.valueOf(brand == SpaySdk.Brand.AMERICANEXPRESS ? "AMEX" : brand.name()));
                listener.onSuccess(() -> card);
            }

            @Override
            public void onFail(int errorCode, Bundle errorData) {
                // Like the other failures, the SDK error code is not passed on.
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SPAY_ADD_CARD_FAILED));
            }

            // Progress updates are ignored; only onSuccess and onFail reach the listener.
            @Override
            public void onProgress(int currentCount, int totalCount, Bundle bundle) {
            }
        });
    }

    /** Samsung Pay returns no activity result to the issuer app: nothing to do. */
    @Override
    public void handleWalletResult(int requestCode, int resultCode, Intent intent) {
    }
}
