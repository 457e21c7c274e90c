/*
 * Converter whose fromArchive pulls the archive's Meta through getMeta and returns it as the
 * Stream; this class overrides no other conversion.
 */
package util.archive.codec;

final class MetaConverter extends Converter {
  private static int branchState;
  private static int branchSeed = 1;

  MetaConverter(Class class_, int kind) {
    super(class_, kind);

  }

  @Override
  Stream fromArchive(Archive archive) {
    int state = branchState;
    // (state & 0x4d) + (state | 0x4d) equals state + 77.
    int next = (state & 0x4d) + (state | 0x4d);
    branchSeed = next % 128;
    boolean z = next % 2 == 0;
    Meta meta_ = archive.getMeta();
    if (z) {
      try {
	((MetaConverter) null).superHashCode();
      } catch(Throwable e) {
	throw e;
      }
    }
    return meta_;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
