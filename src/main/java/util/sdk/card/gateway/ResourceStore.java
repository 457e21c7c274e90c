package util.sdk.card.gateway;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The gateway settings the SDK was given (the connection configuration among them), by name. */
public final class ResourceStore {
    private static final ResourceStore INSTANCE = new ResourceStore();

    private final Map<String, Object> resources = new ConcurrentHashMap<>();

    private ResourceStore() {
    }

    public static ResourceStore getInstance() {
        return INSTANCE;
    }

    public Object get(String name) {
        return resources.get(name);
    }

    public void put(String name, Object resource) {
        resources.put(name, resource);
    }
}
