package util.card.payment;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;

/** Parsers of the card data the SDK passes around. */
public final class AdditionalDataParser {
    private AdditionalDataParser() {
    }

    /** The digitized card a tokenized card id names. */
    public static final class CardParser {
        private CardParser() {
        }

        public static DigitalizedCard parse(String tokenizedCardId) {
            return DigitalizedCardManager.getDigitalizedCard(tokenizedCardId);
        }
    }
}
