package util.card.core.store;

import java.nio.charset.StandardCharsets;

import util.card.core.keys.CardBytes;

/** Ends work on a card: the card data staged for it is dropped. */
public final class CardCleanup {
    public static final CardCleanup INSTANCE = new CardCleanup();

    private CardCleanup() {
    }

    public void release(String cardId) {
        CardBytes.INSTANCE.reset(cardId.getBytes(StandardCharsets.UTF_8));
    }
}
