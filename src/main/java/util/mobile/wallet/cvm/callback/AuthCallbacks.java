package util.mobile.wallet.cvm.callback;

/** Callbacks of a device authentication prompt (biometrics or device credential). */
public abstract class AuthCallbacks {
    public abstract void onAuthError(int errorCode, CharSequence message);

    public abstract void onAuthHelp(int helpCode, CharSequence message);

    /** The authentication ended: success and the time it was performed (ms since the epoch). */
    public abstract void onAuthResult(boolean success, long performedAtMillis);

    public abstract void onAuthFailed();
}
