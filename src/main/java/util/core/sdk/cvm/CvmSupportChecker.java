/*
 * Maps the device's state onto the SDK's support enums. Below API 23 (M), both checks answer
 * ANDROID_VERSION_NOT_SUPPORTED without querying anything. From M on, biometrics are judged by
 * androidx BiometricManager for strong authenticators only, and the keyguard by
 * KeyguardManager.isDeviceSecure. The two methods share no state and can be called in any order.
 */
package util.core.sdk.cvm;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;

/** What the device offers for a card-holder verification on the device: strong biometrics, a secure keyguard. */
public final class CvmSupportChecker {
    private CvmSupportChecker() {
    }

    public static BiometricsSupport checkBiometricsSupport(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return BiometricsSupport.ANDROID_VERSION_NOT_SUPPORTED;
        }
        // Only SUCCESS and NONE_ENROLLED get their own answers. Any other result, such as no
        // hardware or hardware unavailable, becomes NOT_SUPPORTED.
        switch (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricsSupport.SUPPORTED;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricsSupport.NO_BIOMETRICS_ENROLLED;
            default:
                return BiometricsSupport.NOT_SUPPORTED;
        }
    }

    public static DeviceKeyguardSupport checkDeviceKeyguardSupport(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return DeviceKeyguardSupport.ANDROID_VERSION_NOT_SUPPORTED;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service is treated the same as a device without a secure lock.
        if (keyguard == null || !keyguard.isDeviceSecure()) {
            return DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED;
        }
        return DeviceKeyguardSupport.SUPPORTED;
    }
}
