/*
 * Keeps a primitive element's tag and contents and writes them through Sink as one record; the
 * array is copied on the way in and out, so callers cannot change it.
 */
package util.archive.codec;

import java.io.IOException;

/**
 * A primitive element: its tag and its raw contents.
 */
class Buffer extends Stream {
  private final int tag;
  private final byte[] bytes;

  Buffer(int tag, byte[] bytes) {
    this.tag = tag;
    this.bytes = bytes.clone();
  }

  byte[] getBytes() {
    return bytes.clone();
  }

  @Override
  void writeTo(Sink sink, boolean withTag) throws IOException {
    sink.write(withTag, tag, bytes);
  }

  @Override
  int getSize(boolean withTag) {
    // This matches what writeTo emits: 200 contents bytes with the tag give 1 + 2 + 200 = 203.
    return Sink.sizeOf(withTag, bytes.length);
  }
}
