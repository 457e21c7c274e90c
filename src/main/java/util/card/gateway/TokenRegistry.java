package util.card.gateway;

import java.util.LinkedHashSet;
import java.util.Set;

/** The payment tokens of the cards activated in this run. */
public final class TokenRegistry {
    public static final TokenRegistry INSTANCE = new TokenRegistry();

    private final Set<String> tokens = new LinkedHashSet<>();

    private TokenRegistry() {
    }

    public synchronized void add(String token) {
        if (token != null) {
            tokens.add(token);
        }
    }
}
