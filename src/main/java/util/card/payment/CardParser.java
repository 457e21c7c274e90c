package util.card.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.charset.StandardCharsets;

import util.aid.tlv.CardConfig;
import util.sdk.cps.CpsService;
import util.secure.core.app.AppContext;

/**
 * The state of the wallet's cards on the device, over what the provisioning side holds: a state set locally stays
 * pending until it is applied; refresh takes the provisioning side's state for a card with nothing pending. The
 * default card of each payment type is the provisioning side's.
 */
public final class CardParser {
    public static final CardParser INSTANCE = new CardParser();

    /** A card as the store sees it: IGNORED when the provisioning side does not know it. */
    public static final class Entry {
        private final CardConfig status;

        Entry(CardConfig status) {
            this.status = status;
        }

        public CardConfig getStatus() {
            return status;
        }
    }

    private CardParser() {
    }

    private static SharedPreferences prefs() throws InternalComponentException {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            throw new InternalComponentException("card store not ready");
        }
        return context.getSharedPreferences("card_states", Context.MODE_PRIVATE);
    }

    public Entry find(byte[] cardId) {
        return new Entry(CpsService.get().card(new String(cardId, StandardCharsets.UTF_8)) == null ? CardConfig.IGNORED : null);
    }

    /** Records the card's state; a state not yet applied stays pending. */
    public void setState(String cardId, DigitalizedCardState state, boolean applied) throws InternalComponentException {
        prefs().edit().putString("state." + cardId, state.name()).putBoolean("pending." + cardId, !applied).apply();
    }

    /** Applies the card's recorded state. */
    public static void applyState(String cardId, DigitalizedCardState state) throws InternalComponentException {
        INSTANCE.setState(cardId, state, true);
    }

    public void changeState(String cardId, DigitalizedCardState state) throws InternalComponentException {
        setState(cardId, state, false);
    }

    /** Takes the provisioning side's state for the card unless a local state is pending. */
    public void refresh(String cardId) throws InternalComponentException {
        SharedPreferences prefs = prefs();
        if (!prefs.getBoolean("pending." + cardId, false) && CpsService.get().card(cardId) != null) {
            prefs.edit().putString("state." + cardId, CpsService.get().status(cardId).getState().name()).apply();
        }
    }

    /** The card must be known to the provisioning side. */
    public void prepare(String cardId) throws InternalComponentException {
        if (CpsService.get().card(cardId) == null) {
            throw new InternalComponentException("no card " + cardId);
        }
    }

    /** The card's state name as recorded (null when none). */
    public static String readState(byte[] cardId) throws InternalComponentException {
        return prefs().getString("state." + new String(cardId, StandardCharsets.UTF_8), null);
    }

    public boolean isDefaultCard(String cardId) throws InternalComponentException {
        return cardId.equals(CpsService.get().getDefault(PaymentType.CONTACTLESS));
    }

    /** Makes the card the default of the payment type (null clears it). */
    public void setDefaultCard(PaymentType type, String cardId) throws InternalComponentException {
        CpsService.get().setDefault(type, cardId);
    }
}
