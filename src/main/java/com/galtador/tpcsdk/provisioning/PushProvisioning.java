package com.galtador.tpcsdk.provisioning;

import android.content.Intent;

import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CallbackObject;
import com.galtador.tpcsdk.model.CardInfo;

/**
 * TPCSDK class for PushProvisioning Abstraction.
 *
 * @param <T>
 *            result type delivered by {@link #addCard(CardInfo, TPCSDKListener)}.
 */
public abstract class PushProvisioning<T> {

    /**
     * Check whether a card is digitized.
     *
     * @param cardInfo
     *            Asset parameters.
     * @param listener
     *            Listener of type TPCSDKListener.
     */
    public void isCardDigitized(CardInfo cardInfo, TPCSDKListener<CardDigitizationStatus> listener) {
        // By default every operation throws at once rather than calling the listener. A subclass
        // supports only what it overrides, and callers of anything else get a RuntimeException
        // synchronously, never a callback.
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * Add asset.
     *
     * @param cardInfo
     *            Asset parameters.
     * @param listener
     *            Listener of type TPCSDKListener.
     */
    public void addCard(CardInfo cardInfo, TPCSDKListener<T> listener) {
        // Only this overload delivers the class type T; the overload below always reports a
        // String.
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * Add asset.
     *
     * @param cardInfo
     *            Asset parameters.
     * @param cardNickName
     *            the card nick name.
     * @param eligibilityStatus
     *            eligibilityStatus.
     * @param userDetails
     *            user details for the asset.
     * @param termsAndConditionsId
     *            The id for the terms and conditions to be displayed.
     * @param listener
     *            Listener of type TPCSDKListener.
     */
    public void addCard(CardInfo cardInfo, String cardNickName, boolean eligibilityStatus, CallbackObject userDetails,
            String termsAndConditionsId, TPCSDKListener<String> listener) {

        // Unless overridden, this throws before the listener is used, whatever eligibility flag or
        // user details are passed.
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     *
     * activateCardWithIdv
     *
     * @param cardData
     *            cardData
     *
     * @param activationCode
     *            the activation code
     * @param listener
     *            Listener of type TPCSDKListener.
     */
    public void activateCardWithIdv(CardInfo cardData, String activationCode,
            TPCSDKListener<CardDigitizationStatus> listener) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * To handle wallet result in Activity result.
     *
     * @param requestCode
     *            the activity request code
     * @param resultCode
     *            the activity result code
     * @param intent
     *            the result intent
     */
    public void handleWalletResult(int requestCode, int resultCode, Intent intent) {
        // This serves the activity-result path, and the Intent-only overload below serves the
        // new-intent path. A subclass handling both paths must override both.
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     *
     * To handle wallet result in on new intent.
     *
     * @param intent
     *            the received intent
     */
    public void handleWalletResult(Intent intent) {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     * registerDataChangedListener
     *
     * @param listener
     *            listener
     */
    public void registerDataChangedListener(TPCSDKDataChangedListener listener) {
        // Registration also throws by default, so a subclass that reports data changes should
        // override this and the removal method together.
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }

    /**
     *
     * removeDataChangedListener
     */
    public void removeDataChangedListener() {
        throw new RuntimeException(TPCSDKExceptionType.TPC_UNSUPPORTED_OPERATION.getErrorMsg());
    }
}
