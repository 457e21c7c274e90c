package util.wallet.cvm.profile;

import util.core.wallet.settings.SettingsHolder;

/** The payment channels of the card profile in use (ProfileChannel code), as the wallet settings hold them. */
public final class ChannelHolder {
    public static final ChannelHolder instance = new ChannelHolder();

    private ChannelHolder() {
    }

    public byte[] getProfileChannelCode() {
        return SettingsHolder.INSTANCE.getChannelCode();
    }
}
