package util.archive.codec;

/**
 * Element kind an Archive converts to (Archive.getMeta); its encoding is not in this tree.
 */
abstract class Meta extends Stream {
}
