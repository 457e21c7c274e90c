package util.archive.codec;

import java.io.IOException;

/**
 * An element that can write its own encoding (tag, length, contents) to a Sink.
 */
abstract class Stream implements Item {

  abstract void writeTo(Sink sink, boolean withTag) throws IOException;

  /** Size of the encoding that writeTo produces. */
  abstract int getSize(boolean withTag) throws IOException;

  /** The plain form of this element; by default the element itself. */
  Stream getView() {
    return this;
  }

  /** The form handed to readers; by default the element itself. */
  Stream getReader() {
    return this;
  }
}
