package util.wallet.sdk.async;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/** Builders of the results of the SDK's asynchronous calls. */
public final class AsyncResults {
    private AsyncResults() {
    }

    public static <T> AsyncResult<T> success(T value) {
        return new AsyncResult<>(value);
    }

    /** A successful call with nothing to return. */
    public static <T> AsyncResult<T> empty(T value) {
        return new AsyncResult<>(value);
    }

    public static <T> AsyncResult<T> fromException(Exception e) {
        return new AsyncResult<>(PaymentServiceErrorCode.INTERNAL_ERROR.ordinal(), e.getMessage(), null, e);
    }
}
