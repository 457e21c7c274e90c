package util.sdk.core.async;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/**
 * The outcome of a server call: unlike a plain AsyncResult it can carry a result on failure too (a record the
 * server answered that is not usable), with its message and detail.
 */
public final class CallResult<T> extends AsyncResult<T> {
    private final T value;
    private final boolean successful;
    private final int errorCode;
    private final String message;
    private final String detail;

    public CallResult(T value, boolean successful, String message) {
        this(value, successful, message, null);
    }

    public CallResult(T value, boolean successful, String message, String detail) {
        super(value);
        this.value = value;
        this.successful = successful;
        this.errorCode = 0;
        this.message = message;
        this.detail = detail;
    }

    public CallResult(String message, int errorCode) {
        super(errorCode, message, null, null);
        this.value = null;
        this.successful = false;
        this.errorCode = errorCode;
        this.message = message;
        this.detail = null;
    }

    /** A failure without a code (no answer could be read). */
    public CallResult(String message) {
        this(message, 0);
    }

    @Override
    public boolean isSuccessful() { return successful; }

    @Override
    public T getResult() { return value; }

    @Override
    public int getErrorCode() { return errorCode; }

    @Override
    public String getErrorMessage() { return message; }

    @Override
    public String getAdditionalInformation() { return detail; }
}
