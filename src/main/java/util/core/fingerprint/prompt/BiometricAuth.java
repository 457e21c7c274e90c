package util.core.fingerprint.prompt;

/** The biometric / device-credential prompt of the card-holder verification. */
public final class BiometricAuth {
    private BiometricAuth() {
    }

    /** What the prompt reports; the prompt callbacks hand the platform's events to it. */
    public abstract static class AuthCallbacks {
        public abstract void onError(int errorCode, CharSequence errString);

        public abstract void onHelp(int helpCode, CharSequence helpString);

        /** The user was authenticated; the time it was performed (ms since the epoch), -1 when not known. */
        public abstract void onSuccess(boolean delegated, long performedAtMillis);

        public abstract void onFailed();
    }
}
