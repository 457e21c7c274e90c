package util.archive.codec;

/**
 * Element kind an Archive converts to (Archive.getIndex); its encoding is not in this tree.
 */
abstract class Index extends Stream {
}
