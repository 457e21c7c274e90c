package util.archive.codec;

/**
 * Element kind decoded from a primitive's contents (Decoder2Converter); its decoding is not in this tree.
 */
abstract class Decoder2 extends Stream {

  static Decoder2 decode(byte[] contents) {
    throw new UnsupportedOperationException("Decoder2: decoding not in this tree");
  }
}
