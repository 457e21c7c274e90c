package util.core.wallet.settings;

import java.util.EnumSet;
import java.util.Set;

import util.core.wallet.config.FeatureFlag;

/** The payment features the wallet's profile enables: all of them (the stored channel code then decides). */
public enum ProfileSettings {
    INSTANCE;

    private final Set<FeatureFlag> enabled = EnumSet.allOf(FeatureFlag.class);

    public boolean isEnabled(FeatureFlag flag) {
        return enabled.contains(flag);
    }
}
