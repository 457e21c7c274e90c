package util.sdk.wallet.storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The payment data the app hands to the payment session (setData), held until the payment has used it. */
public enum SecureStore {
    INSTANCE;

    private final Map<String, byte[]> values = new HashMap<>();

    public synchronized void put(String key, byte[] value) {
        byte[] old = values.put(key, value == null ? null : value.clone());
        if (old != null) {
            Arrays.fill(old, (byte) 0);
        }
    }

    /** Wipes and drops every value. */
    public synchronized void clear() {
        for (byte[] value : values.values()) {
            if (value != null) {
                Arrays.fill(value, (byte) 0);
            }
        }
        values.clear();
    }
}
