/*
 * Immutable outcome passed to AbstractAsyncHandler.onComplete. The two public constructors fix the
 * successful flag: success sets errorCode to 0 and leaves the error fields null, while failure
 * leaves the result null. A result and an error therefore never appear together.
 */
package com.welrotec.mfs.mwsdk.utils.async;

/** Outcome of an asynchronous SDK call: the result when successful, else an error code and message. */
public class AsyncResult<T> {
    private final T result;
    private final boolean successful;
    private final int errorCode;
    private final String errorMessage;
    private final String additionalInformation;
    private final Throwable causingException;

    /**
     * getResult returns the argument as given, which may be null, so use isSuccessful to tell
     * success from failure.
     */
    public AsyncResult(T result) {
        this(result, true, 0, null, null, null);
    }

    /**
     * errorCode 0 is accepted here as well, so a zero code does not mean success; check
     * isSuccessful instead.
     */
    public AsyncResult(int errorCode, String errorMessage, String additionalInformation, Throwable causingException) {
        this(null, false, errorCode, errorMessage, additionalInformation, causingException);
    }

    private AsyncResult(T result, boolean successful, int errorCode, String errorMessage, String additionalInformation,
                        Throwable causingException) {
        this.result = result;
        this.successful = successful;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.additionalInformation = additionalInformation;
        this.causingException = causingException;
    }

    public boolean isSuccessful() { return successful; }
    public T getResult() { return result; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public String getAdditionalInformation() { return additionalInformation; }
    public Throwable getCausingException() { return causingException; }
}
