/*
 * Converter with two paths. fromArchive returns the archive's Index from getIndex, and fromBuffer
 * returns the given buffer itself as the Stream without converting it. Each call also recomputes
 * the static counters branchSeed and branchState.
 */
package util.archive.codec;

final class IndexConverter extends Converter {
  private static int branchSeed = 1;
  private static int branchState;

  IndexConverter(Class class_, int kind) {
    super(class_, kind);

  }

  @Override
  Stream fromArchive(Archive delegate) {
    int state = branchState;
    // ((state | 0x37) << 1) - (state ^ 0x37) equals state + 55; with branchState at its default 0,
    // next is 55.
    int next = ((state | 0x37) << 1) - (state ^ 0x37);
    branchSeed = next % 128;
    boolean even = next % 2 == 0;
    // The Index is read from the archive before the counter checks, and the same reference is
    // returned.
    Index index_ = delegate.getIndex();
    if (even) {
      try {
	((IndexConverter) null).superHashCode();
      } catch(Throwable e) {
	throw e;
      }
    }
    int state2 = branchState;
    int after = (state2 ^ 0x59) + ((state2 & 0x59) << 1);
    branchSeed = after % 128;
    if (after % 2 == 0) {
      try {
	int length = ((Object[]) null).length;
	return index_;
      } catch(Throwable e) {
	throw e;
      }
    }
    return index_;

  }

  @Override
  Stream fromBuffer(Buffer view) {
    int next = branchSeed + 61;
    branchState = next % 128;
    if (next % 2 != 0) {
      try {
	int length = ((Object[]) null).length;
      } catch(Throwable e) {
	throw e;
      }
    }
    // The Buffer is already a Stream, so it is returned as it is.
    return view;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
