/*
 * Callback that reports an error code, message and cause; onFinished does nothing by default.
 */
package util.tokens;

public interface ErrorListener {
    void onError(int code, String message, Throwable error);

    default void onFinished() {
    }
}
