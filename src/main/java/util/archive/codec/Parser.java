package util.archive.codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads tag, length, contents elements (one-byte tags; lengths as Sink writes them) from bytes. A sequence (tag
 * 0x30) becomes a PackedBlob that parses its contents on first access when lazy, else a parsed Archive; any other
 * tag becomes a Buffer.
 */
final class Parser {
  private final byte[] data;
  private final boolean lazy;
  private int pos;

  Parser(byte[] data, boolean lazy) {
    this.data = data;
    this.lazy = lazy;
  }

  ParseResult parse() throws IOException {
    List<Item> items = new ArrayList<>();
    for (Item item = next(); item != null; item = next()) {
      items.add(item);
    }
    return new ParseResult(items.toArray(new Item[0]));
  }

  /** The next element, or null at the end of the bytes. */
  Item next() throws IOException {
    if (data == null || pos >= data.length) {
      return null;
    }
    int tag = data[pos++] & 0xFF;
    if ((tag & 0x1F) == 0x1F) {
      throw new DataException("multi-byte tag at " + (pos - 1));
    }
    if (pos >= data.length) {
      throw new DataException("no length after tag at " + (pos - 1));
    }
    int length = data[pos++] & 0xFF;
    if (length >= 0x80) {
      int n = length & 0x7F;
      if (n == 0 || n > 3 || pos + n > data.length) {
        throw new DataException("bad length form at " + (pos - 1));
      }
      length = 0;
      for (int i = 0; i < n; i++) {
        length = (length << 8) | (data[pos++] & 0xFF);
      }
    }
    if (length > data.length - pos) {
      throw new DataException("length " + length + " runs past the end at " + pos);
    }
    byte[] contents = new byte[length];
    System.arraycopy(data, pos, contents, 0, length);
    pos += length;
    if (tag == Archive.TAG) {
      return lazy ? new PackedBlob(contents) : new Archive(new Parser(contents, false).parse().getItems());
    }
    return new Buffer(tag, contents);
  }

  void close() {
    pos = data == null ? 0 : data.length;
  }
}
