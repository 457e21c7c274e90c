package util.wallet.payment.status;

import android.os.Build;

/** Whether payments are blocked on this Android version (this SDK pays from API 23 on). */
public final class VersionStatus {
    private static final int MIN_SDK = Build.VERSION_CODES.M;

    private VersionStatus() {
    }

    public static boolean isBlocked() {
        return Build.VERSION.SDK_INT < MIN_SDK;
    }
}
