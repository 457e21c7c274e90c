package util.core.wallet.result;

/** An error of the card-holder verification, as the SDK reports it (the SDK's ErrorResult). */
public class ErrorResult<T> extends util.mobile.wallet.result.ErrorResult<T> {
    public ErrorResult(T errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
