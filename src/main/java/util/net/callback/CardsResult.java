/*
 * Wraps a card array as a result object whose getResult returns the same array given to the
 * constructor; the stored outer callback is kept but never read here.
 */
package util.net.callback;

import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.TPCResult;

final class CardsResult implements TPCResult<Card[]> {
    final Card[] cardList;
    final CardsCallback outer;

    CardsResult(CardsCallback outer, Card[] cardList) {
        this.outer = outer;
        this.cardList = cardList;
    }

    public Card[] getCards() {
        return this.cardList;
    }

    @Override // com.galtador.tpcsdk.model.TPCResult
    public Card[] getResult() {
        return this.getCards();
    }
}
