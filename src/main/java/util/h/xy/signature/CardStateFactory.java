/*
 * Builds CardSession2 instances for three cases: a fresh session for a given card state, a copy of
 * an existing session with its fifth constructor flag forced to true, and a suspended session from
 * values the caller supplies. Each factory method also advances the shared static fields counter
 * and index. That step has no effect on the session it returns.
 */
package util.h.xy.signature;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

import util.aid.tlv.CardConfig;
import util.aid.tlv.CardSession2;

public final class CardStateFactory
{
    private static int counter = 1;
    private static int index;
    
    public static CardSession2 newCardForState(final DigitalizedCardState digitalizedCardState) {
        // Going by the getter order in copyCard, a new session starts at sequence 1 with limit and
        // offset 0. The fifth flag is false, there is no handler, and the timeout is -1.
        final CardSession2 cardSession2 = new CardSession2(1, 0, 0, digitalizedCardState, false, null, -1, 1, 0, 1, 0, 0);
        final int n = CardStateFactory.counter + 23;
        CardStateFactory.index = n % 128;
        final int n1 = n % 2;
        return cardSession2;
    }
    
    public static CardSession2 copyCard(final CardSession2 cardSession2) {
        // Every value is carried over from the source session except the fifth argument, which is
        // always true here. The card state and handler references are passed through as they are.
        final CardSession2 cardSession3 = new CardSession2(cardSession2.getSequence(), cardSession2.getLimit(), cardSession2.getOffset(), cardSession2.getCardState(), true, cardSession2.getHandler(), cardSession2.getTimeout(), cardSession2.getRetries(), cardSession2.getMode(), cardSession2.getBatchSize(), cardSession2.getMaxLength(), cardSession2.getMinLength());
        final int n = CardStateFactory.index + 115;
        CardStateFactory.counter = n % 128;
        int n2;
        if (n % 2 != 0) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        if (n2 != 0) {
            return cardSession3;
        }
        final int length = ((Object[])null).length;
        return cardSession3;
    }
    
    public static CardSession2 createSuspendedCard(final int n, final int n2, final CardConfig cardConfig, final int n3, final int n4, final int n5) {
        // The sequence starts at 0 and the state is fixed to SUSPENDED. n and n2 fill the limit
        // and offset slots, n3 the timeout, and n4 and n5 the last two slots. Retries and batch
        // size are fixed at 1.
        final CardSession2 cardSession2 = new CardSession2(0, n, n2, DigitalizedCardState.SUSPENDED, true, cardConfig, n3, 1, 0, 1, n4, n5);
        final int current = CardStateFactory.counter;
        // ((c | 0x79) << 1) - (c ^ 0x79) equals c + 121, because a + b = 2(a | b) - (a ^ b). With
        // counter 1 this gives 122, so index becomes 122.
        final int n6 = ((current | 0x79) << 1) - (current ^ 0x79);
        CardStateFactory.index = n6 % 128;
        int n7;
        if (n6 % 2 != 0) {
            n7 = 65;
        }
        else {
            n7 = 64;
        }
        if (n7 != 64) {
            final int n8 = 97 / 0;
        }
        return cardSession2;
    }
}
