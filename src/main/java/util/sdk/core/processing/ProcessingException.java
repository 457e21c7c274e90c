package util.sdk.core.processing;

/** A request could not be prepared (its record could not be built). */
public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
