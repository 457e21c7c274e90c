package com.welrotec.mfs.mwsdk.payment.chverification;

/** The outcome of a card-holder verification step: success, its result, or the reason it failed. */
public class CHVerificationResult<T> {
    private final boolean successful;
    private final T result;
    private final String errorMessage;

    public CHVerificationResult(boolean successful, T result, String errorMessage) {
        this.successful = successful;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
