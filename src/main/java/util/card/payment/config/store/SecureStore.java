package util.card.payment.config.store;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;

import util.card.payment.ProfileNames;
import util.card.payment.config.EventType;
import util.core.wallet.config.FeatureFlag;
import util.core.wallet.settings.ProfileSettings;
import util.core.wallet.settings.SettingsHolder;
import util.secure.core.app.AppContext;

/**
 * The card profile store the payment checks read: the channels come from the wallet's profile settings, the other
 * entries (features, the profile hash) are values the store holds for the session.
 */
public final class SecureStore {
    private static final Map<EventType, byte[]> VALUES = new EnumMap<>(EventType.class);

    private SecureStore() {
    }

    /** The store can be read once the SDK has its application context. */
    public static boolean isReady() {
        return AppContext.getInstance().isReady();
    }

    /** The entry is on; the store must be ready. */
    public static boolean isEnabled(EventType type) throws InternalComponentException {
        if (!isReady()) {
            throw new InternalComponentException("card profile store not ready");
        }
        return hasFlag(type);
    }

    /** The entry is on (a channel the profile enables, or a value set to 1). */
    public static boolean hasFlag(EventType type) {
        switch (type) {
            case CONTACTLESS:
            case CONTACTLESS_PAYMENT:
                return ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS);
            case QR:
            case QR_PAYMENT:
                return ProfileSettings.INSTANCE.isEnabled(FeatureFlag.QR);
            case DSRP:
            case DSRP_PAYMENT:
                return ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP);
            default:
                synchronized (VALUES) {
                    byte[] value = VALUES.get(type);
                    return value != null && value.length == 1 && value[0] == 1;
                }
        }
    }

    /** The channel code of the named profile. */
    public static byte[] toBytes(String profileName) throws InternalComponentException {
        for (PaymentType type : PaymentType.values()) {
            if (ProfileNames.getName(type).equalsIgnoreCase(profileName)) {
                return SettingsHolder.INSTANCE.getChannelCode();
            }
        }
        throw new InternalComponentException("no card profile named " + profileName);
    }

    /** Whether the value's hash is the one stored for the entry. */
    public static boolean checkValue(EventType type, byte[] value) throws InternalComponentException {
        byte[] stored;
        synchronized (VALUES) {
            stored = VALUES.get(type);
        }
        if (stored == null) {
            return false;
        }
        try {
            return MessageDigest.isEqual(stored, MessageDigest.getInstance("SHA-256").digest(value));
        } catch (NoSuchAlgorithmException e) {
            throw new InternalComponentException(e.getMessage());
        }
    }

    /** Drops the values held for the session. */
    public static void clearSession() {
        synchronized (VALUES) {
            VALUES.clear();
        }
    }
}
