package util.archive.codec;

/**
 * Builds the element of one type from its encoded form; a form the type does not have is rejected.
 */
abstract class Converter extends TypeKey {
  final int kind;

  Converter(Class type, int kind) {
    super(type);
    this.kind = kind;
  }

  Stream fromArchive(Archive archive) {
    throw new IllegalStateException("unexpected constructed form for " + type.getName());
  }

  Stream fromBuffer(Buffer buffer) {
    throw new IllegalStateException("unexpected primitive form for " + type.getName());
  }
}
