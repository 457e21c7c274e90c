package util.archive.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes elements as tag, length, contents. Lengths below 0x80 take one byte; longer ones take 0x80 | n and
 * then n big-endian bytes.
 */
final class Sink {
  private final OutputStream out;

  Sink(OutputStream out) {
    this.out = out;
  }

  void write(boolean withTag, int tag, byte[] contents) throws IOException {
    if (withTag) {
      out.write(tag);
    }
    int length = contents.length;
    if (length < 0x80) {
      out.write(length);
    } else {
      int n = lengthBytes(length);
      out.write(0x80 | n);
      for (int shift = (n - 1) * 8; shift >= 0; shift -= 8) {
        out.write(length >>> shift);
      }
    }
    out.write(contents);
  }

  /** Bytes that write(withTag, tag, contents) produces for contents of this length. */
  static int sizeOf(boolean withTag, int length) {
    return (withTag ? 1 : 0) + (length < 0x80 ? 1 : 1 + lengthBytes(length)) + length;
  }

  private static int lengthBytes(int length) {
    int n = 1;
    while ((length >>>= 8) != 0) {
      n++;
    }
    return n;
  }
}
