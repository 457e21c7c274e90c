package util.core.sdk.cvm;

import android.content.Context;
import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;

public final class CvmSupportChecker {
    private CvmSupportChecker() {
    }

    public static BiometricsSupport checkBiometricsSupport(Context context) {
        throw new UnsupportedOperationException("[hce]");
    }

    public static DeviceKeyguardSupport checkDeviceKeyguardSupport(Context context) {
        throw new UnsupportedOperationException("[hce]");
    }
}
