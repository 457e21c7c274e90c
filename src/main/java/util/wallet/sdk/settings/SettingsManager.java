package util.wallet.sdk.settings;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

/** Whether the SDK's payment functions can be used now (the SDK is initialised). */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return SDKController.getInstance().getSDKServiceState() == SDKServiceState.STATE_INITIALIZED;
    }
}
