/*
 * Converter that turns a Buffer into a Stream by taking the buffer's bytes, decoding them with
 * Decoder2.decode and returning the decoded object. Each call also recomputes the static counters
 * branchSeed and branchState around the decode.
 */
package util.archive.codec;

final class Decoder2Converter extends Converter {
  private static int branchSeed = 1;
  private static int branchState;

  Decoder2Converter(Class class_, int kind) {
    super(class_, kind);

  }

  @Override Stream fromBuffer(Buffer buffer) {
    int seed = branchSeed;
    // (seed & 0x31) + (seed | 0x31) equals seed + 49; with seed 1, next is 50, so odd is false.
    int next = (seed & 0x31) + (seed | 0x31);
    branchState = next % 128;
    boolean odd = next % 2 != 0;
    // Both branches below decode the same bytes in the same way.
    byte[] bytes_ = buffer.getBytes();
    Decoder2 decoder2_;
		
    if (!odd) {
      decoder2_ = Decoder2.decode(bytes_);
    }
    else {
      decoder2_ = Decoder2.decode(bytes_);
      try {
	((Decoder2Converter) null).superHashCode();
      } catch(Throwable e) {
	throw e;
      }
    }
    int seed2 = branchSeed;
    int after = (seed2 & 0x45) + (seed2 | 0x45);
    branchState = after % 128;
    if (after % 2 == 0) {
      return decoder2_;
    }
    try {
      int k = 66 / 0;
      return decoder2_;
    } catch (Throwable e) {
      throw e;
    }
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
