package util.card.payment;

import util.securelog.SecureLogger;

/** Whether contactless payments may use the card data now (switched by the DCM broadcast and the CVM checks). */
public final class SecureElementControl {
    private static volatile boolean enabled = true;

    private SecureElementControl() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        SecureLogger.logDebug("SecureElementControl", on ? "enabled" : "disabled");
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
