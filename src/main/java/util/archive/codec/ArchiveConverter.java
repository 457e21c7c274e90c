/*
 * Converter whose fromArchive hands the given archive back unchanged as the Stream. Each call also
 * recomputes the static counters branchSeed and branchState.
 */
package util.archive.codec;

final class ArchiveConverter extends Converter {
  private static int branchSeed = 1;
  private static int branchState;

  ArchiveConverter(Class class_, int kind) {
    super(class_, kind);

  }

  @Override
  Stream fromArchive(Archive archive) {
    int seed = branchSeed;
    // (seed ^ 0x17) + ((seed & 0x17) << 1) adds 0x17 to seed, because XOR gives the sum without
    // carries and the shifted AND supplies the carries; with seed 1 this gives 24.
    int next = (seed ^ 0x17) + ((seed & 0x17) << 1);
    branchState = next % 128;
    int parity = next % 2;
    int after = seed + 121;
    branchState = after % 128;
    if (after % 2 != 0) {
      try {
        ((ArchiveConverter) null).superHashCode();
        return archive;
      } catch(Throwable e) {
        throw e;
      }
    }
    return archive;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
