package util.archive.codec;

/**
 * A tagged element: kind, tag class (index), tag number (flags) and the element it carries (extra).
 */
abstract class Descriptor extends Stream {
  final int kind;
  final int index;
  final int flags;
  final Item extra;

  Descriptor(int kind, int index, int flags, Item extra) {
    this.kind = kind;
    this.index = index;
    this.flags = flags;
    this.extra = extra;
  }

  abstract Archive resolveType(Stream stream);

  abstract boolean isComplete();
}
