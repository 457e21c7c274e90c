/*
 * Abstract key holding a Class, with final equals and hashCode based only on object identity. Two
 * keys that wrap the same Class are unequal unless they are the same instance. equals is true only
 * when this == other, and hashCode returns Object's identity hash, so the two stay consistent for
 * hash-based collections. Each call also recomputes the static counters.
 */
package util.archive.codec;

/**
 * Identifies a type by its class; equality is identity.
 */
abstract class TypeKey {
  private static int branchSeed = 1;
  private static int branchState;

  /**
   * Set once in the constructor; equals and hashCode never read it.
   */
  final Class type;

  // Create a new type identifier.
  TypeKey(Class type) {
    this.type = type;

  }

  @Override
  public final boolean equals(Object other) {
    int next = branchSeed + 109;
    int state = next % 128;
    branchState = state;
    int parity = next % 2;
    boolean z;
    if (this == other) {
      // ((state | 0x41) << 1) - (state ^ 0x41) equals state + 65; with branchSeed at its initial
      // 1, state is 110 and step is 175.
      int step = ((state | 0x41) << 1) - (state ^ 0x41);
      branchSeed = step % 128;
      int stepParity = step % 2;
      z = true;
    } else {
      state += 23;
      branchSeed = state % 128;
      int stepParity = state % 2;
      z = false;
    }
    int after = branchSeed + 39;
    branchState = after % 128;
    if (after % 2 == 0) {
      return z;
    }
    try {
      int quotient = 78 / 0;
      return z;
    } catch(Throwable e) {
      throw e;
    }
  }

  @Override
  public final int hashCode() {
    int seed = branchSeed;
    int next = ((seed | 0x59) << 1) - (seed ^ 0x59);
    branchState = next % 128;
    int hashCode_;
    if (next % 2 != 0) {
      hashCode_ = super.hashCode();
      try {
        ((TypeKey) null).superHashCode();
      } catch(Throwable e) {
        throw e;
      }
    } else {
      hashCode_ = super.hashCode();
    }
    return hashCode_;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
