package util.sdk.service.security;

import android.app.KeyguardManager;
import android.content.Context;

/** Device checks the provisioning service makes before it takes a secret code. */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    /** True when the device is protected by a screen lock (PIN, pattern, password or biometrics). */
    public static boolean isSecure(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }
}
