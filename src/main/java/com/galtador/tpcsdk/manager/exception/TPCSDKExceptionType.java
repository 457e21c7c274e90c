/*
 * Maps each SDK failure kind to a numeric code and a message, both fixed when the constant is
 * created and read back through the two getters.
 */
package com.galtador.tpcsdk.manager.exception;

/**
 * Kinds of TPC SDK failures, each with the code the app reports and a message.
 */
public enum TPCSDKExceptionType {
    /**
     * Codes 1 to 6 cover set-up and caller-side failures, such as a missing listener, missing
     * configuration, a failed start, an unsupported scheme or operation, or a request the user
     * ended.
     */
    INVALID_CALLBACK_LISTENER_LOG(1, "Listener or parameter missing"),
    TPC_DEVELOPER_ERROR(2, "TPC SDK is not configured"),
    TPC_INIT_FAILED(3, "TPC SDK initialisation failed"),
    TPC_INVALID_CARD_SCHEME(4, "Card scheme not supported"),
    TPC_REQUEST_TERMINATED(5, "Request terminated by the user"),
    TPC_UNSUPPORTED_OPERATION(6, "Operation not supported by this wallet"),
    /**
     * Codes 10 to 12 cover replies from the TPC server.
     */
    TPC_SERVER_MISSING_PARAM(10, "Missing parameter"),
    TPC_SERVER_CARD_IS_NOT_DIGITIZED(11, "Card is not digitized"),
    TPC_SERVER_INVALID_SERVER_RESPONSE(12, "Invalid server response"),
    /**
     * Codes 20 to 24 are for Google Pay, 30 and 31 for Samsung Pay, and 40 for the Huawei wallet;
     * all seventeen codes are distinct.
     */
    TPC_GPAY_INTERNAL_ERROR(20, "Google Pay internal error"),
    TPC_GPAY_MISSING_PARAM(21, "Google Pay parameter missing"),
    TPC_GPAY_NO_ACTIVE_WALLET(22, "No active Google Pay wallet"),
    TPC_GPAY_UNAVAILABLE(23, "Google Pay unavailable"),
    TPC_GPAY_WRONG_ACTIVITY(24, "Unexpected Google Pay activity result"),
    TPC_SPAY_NOT_READY(30, "Samsung Pay is not ready"),
    TPC_SPAY_ADD_CARD_FAILED(31, "Samsung Pay refused the card"),
    TPC_HPAY_DEVICE_INFO_ERROR(40, "Huawei wallet device info error");

    /**
     * Callers compare this value, not the ordinal, so adding constants in the middle leaves
     * existing codes unchanged.
     */
    private final int errorCode;
    private final String errorMsg;

    TPCSDKExceptionType(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
