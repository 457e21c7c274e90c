/*
 * Enumerates encoded elements lazily. The constructor reads one element ahead, and each
 * nextElement returns that pending element and reads the next one, so a parse error surfaces one
 * call early.
 */
package util.archive.codec;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of encoded bytes one at a time, without parsing them all first.
 */
final class ByteEnumeration implements Enumeration {
  private final Parser parser;
  private Item next;

  ByteEnumeration(byte[] data) {
    // With lazy true, a sequence comes back as a PackedBlob whose contents are parsed only on
    // first access.
    this.parser = new Parser(data, true);
    this.next = read();
  }

  private Item read() {
    try {
      return parser.next();
    } catch (IOException e) {
      // Enumeration cannot declare the checked IOException, so it is rethrown unchecked with the
      // cause kept.
      throw new ParseException("bad element: " + e.getMessage(), e);
    }
  }

  @Override
  public boolean hasMoreElements() {
    return next != null;
  }

  @Override
  public Object nextElement() {
    if (next == null) {
      throw new NoSuchElementException();
    }
    Item current = next;
    next = read();
    return current;
  }
}
