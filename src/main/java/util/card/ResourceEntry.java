package util.card;

import java.util.Collections;
import java.util.Map;

/** One entry of an SDK configuration list (an issuer, an encryption scheme, a promo code, a screen): its fields. */
public final class ResourceEntry {
    private final Map<String, String> fields;

    public ResourceEntry(Map<String, String> fields) {
        this.fields = Collections.unmodifiableMap(fields);
    }

    public String get(String name) {
        return fields.get(name);
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
