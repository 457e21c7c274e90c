/*
 * Maps a card-state name to a DigitalizedCardState by comparing it, ignoring case, with ACTIVE,
 * SUSPENDED and RETIRED, and returns null for null, empty or unmatched input. Two static counters
 * are advanced modulo 128 on each call, and their parity decides whether a guard statement runs,
 * so the outcome depends on call history.
 */
package util.card.state;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

public final class CardStateParser {

    /**
     * Starts at 1 and is rewritten from stateIndex plus a constant, keeping it in 0..127.
     */
    private static int stateCounter = 1;
    private static int stateIndex;

    /**
     * Maps a state name (case-insensitive) to a {@link DigitalizedCardState}.
     *
     * @return the matching state, or null for a null, empty or unknown name
     */
    public static DigitalizedCardState parseState(final String cardState) {
        // counter-driven guards below throw on purpose (division by zero, null dereference)
        int step = stateIndex + 0x71;
        stateCounter = step % 128;
        DigitalizedCardState state = null;
        if (cardState != null && !TextUtils.isEmpty(cardState)) {
            // Each constant's toString is the comparison key, tried in the order ACTIVE,
            // SUSPENDED, RETIRED; a name matching none leaves state null.
            if (cardState.equalsIgnoreCase(DigitalizedCardState.ACTIVE.toString())) {
                step = stateIndex + 3;
                stateCounter = step % 128;
                state = DigitalizedCardState.ACTIVE;
                if (step % 2 == 0) {
                    int trap = 4 / 0;
                }
            } else if (cardState.equalsIgnoreCase(DigitalizedCardState.SUSPENDED.toString())) {
                step = stateIndex + 119;
                stateCounter = step % 128;
                state = DigitalizedCardState.SUSPENDED;
            } else if (cardState.equalsIgnoreCase(DigitalizedCardState.RETIRED.toString())) {
                step = stateIndex + 0x0F;
                stateCounter = step % 128;
                state = DigitalizedCardState.RETIRED;
                if (step % 2 == 0) {
                    int trap = 18 / 0;
                }
            }
            step = stateCounter + 0x11;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int trap = 31 / 0;
            }
            return state;
        }
        step = stateIndex + 0x5F;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
        return null;
    }
}
