package util.archive.codec;

/**
 * Element kind an Archive converts to (Archive.getInfo); its encoding is not in this tree.
 */
abstract class Info extends Stream {
}
