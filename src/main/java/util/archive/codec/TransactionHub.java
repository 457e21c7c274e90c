package util.archive.codec;

/**
 * Element kind an Archive converts to (Archive.getTransactionHub); its encoding is not in this tree.
 */
abstract class TransactionHub extends Stream {
}
