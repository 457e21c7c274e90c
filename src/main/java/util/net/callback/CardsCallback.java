package util.net.callback;

/**
 * Outer of CardsResult (the TPC server's card list). Nothing in this tree fetches a card list, so it has no
 * members of its own.
 */
final class CardsCallback {
}
