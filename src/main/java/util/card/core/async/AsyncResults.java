package util.card.core.async;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/** AsyncResults of the card lifecycle calls. */
public final class AsyncResults {
    private AsyncResults() {
    }

    public static <T> AsyncResult<T> success(T value) {
        return new AsyncResult<>(value);
    }

    /** A failed call: the exception is the cause (callers test it with instanceof). */
    public static <T> AsyncResult<T> failure(Exception e) {
        return new AsyncResult<>(0, e.getMessage(), null, e);
    }
}
