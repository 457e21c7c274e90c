package util.core.wallet.settings;

import java.util.EnumSet;
import java.util.Set;

import util.core.wallet.config.FeatureFlag;

/** The payment features the wallet's profile enables (all of them unless the profile turns one off). */
public enum ProfileSettings {
    INSTANCE;

    private final Set<FeatureFlag> enabled = EnumSet.allOf(FeatureFlag.class);

    public synchronized boolean isEnabled(FeatureFlag flag) {
        return enabled.contains(flag);
    }

    public synchronized void setEnabled(FeatureFlag flag, boolean on) {
        if (on) {
            enabled.add(flag);
        } else {
            enabled.remove(flag);
        }
    }
}
