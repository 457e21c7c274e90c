package util.sdk.core.guard;

import android.os.Debug;

/** Integrity guard of the SDK's payment notifications: no payment event is reported while a debugger is attached. */
public final class SdkGuard {
    private SdkGuard() {
    }

    public static void check() {
        if (Debug.isDebuggerConnected()) {
            throw new SecurityException("debugger attached");
        }
    }
}
