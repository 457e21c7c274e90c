package util.core.wallet.settings;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

/** The stored payment profile's channel code (the app provisions contactless cards). */
public enum SettingsHolder {
    INSTANCE;

    private final byte[] channelCode = ProfileChannel.CONTACTLESS.getCode();

    public byte[] getChannelCode() {
        return channelCode.clone();
    }
}
