/*
 * Abstract Descriptor that passes its work on to another Descriptor given at construction. The
 * constructor copies the delegate's kind, index, flags and extra, and first requires that index to
 * be 64. resolveType, writeTo, getSize and isComplete hand their arguments straight to the
 * delegate and return what it gives. getView and getReader instead cast the delegate's result to
 * Descriptor and wrap it in a Handle or an Accessor. Each forwarding method also updates two
 * static counters, but the values it returns come from the delegate.
 */
package util.archive.codec;

import java.io.IOException;

/**
 * Forwards operations to a delegate descriptor; views of the delegate
 * are wrapped.
 */
abstract public class ForwardingBase extends Descriptor
  implements Delegating {
  private static int branchSeed = 1;
  private static int branchState;
  /**
   * Receives every forwarded call; it is final and set only in the constructor.
   */
  final Descriptor delegate;

  // Create a new forwarding base with a delegate instance. The field
  // values are reused from the delegate; its index must be 64.
  ForwardingBase(Descriptor dlg) {
    // checkValue runs inside the super(...) argument list, so a delegate whose index is not 64 is
    // rejected before the Descriptor constructor starts.
    super(dlg.kind, checkValue(dlg.index), dlg.flags, dlg.extra);
    this.delegate = dlg;

  }

  private static int checkValue(int value) {
    int state = branchState;
    int next = state + 53;
    branchSeed = next % 128;
    int parity = next % 2;
    // Any index other than 64 raises IllegalArgumentException. 64 is returned unchanged so it can
    // go straight into the super call.
    if (64 != value) {
      throw new IllegalArgumentException();
    }
    // ((state | 0x5b) << 1) - (state ^ 0x5b) equals state + 91, for example 0 gives 91.
    int after = ((state | 0x5b) << 1) - (state ^ 0x5b);
    branchSeed = after % 128;
    int afterParity = after % 2;
    return value;
  }

  @Override
  Archive resolveType(Stream stream) {
    int next = branchSeed + 30 - 1;
    branchState = next % 128;
    int parity = next % 2;
    // The archive comes entirely from the delegate; this class adds no resolution of its own.
    Archive archive_ = delegate.resolveType(stream);
    int after = branchState + 9;
    branchSeed = after % 128;
    if (after % 2 == 0) {
      try {
	int quotient = 22 / 0;
	return archive_;
      } catch(Throwable e) {
	throw e;
      }
    }
    return archive_;
  }

  @Override
  Stream getView() {
    // The delegate's view is cast to Descriptor, so a view of another type throws
    // ClassCastException; otherwise it is wrapped in a Handle rather than returned directly.
    Handle handle = new Handle((Descriptor) delegate.getView());
		
    int next = branchSeed + 92 - 1;
    branchState = next % 128;
    int parity = next % 2;
		
    return handle;
  }

  @Override
  void writeTo(Sink sink, boolean strict)
    throws IOException {
    int next = branchState + 125;
    branchSeed = next % 128;
    if (next % 2 == 0) {
      // The delegate does all of the writing, and strict is passed on unchanged.
      delegate.writeTo(sink, strict);
      try {
	int length = ((Object[]) null).length;
      } catch(Throwable e) {
	throw e;
      }
    }
    else {
      delegate.writeTo(sink, strict);
    }
    int state = branchState;
    int after = (state & 0x69) + (state | 0x69);
    branchSeed = after % 128;
    int afterParity = after % 2;
  }

  @Override
  Stream getReader() {
    // As with getView, the delegate's reader must be a Descriptor; it is wrapped in an Accessor.
    Accessor accessor = new Accessor((Descriptor) delegate.getReader());
		
    int seed = branchSeed;
    int next = (seed & 0x6b) + (seed | 0x6b);
    branchState = next % 128;
    int parity = next % 2;
		
    return accessor;
  }

  @Override
  int getSize(boolean strict)
    throws IOException {
    int state = branchState;
    int next = (state ^ 0xb) + ((state & 0xb) << 1);
    branchSeed = next % 128;
    boolean z = next % 2 == 0;
    // The size is whatever the delegate reports for the same strict flag, and an IOException from
    // it propagates.
    int size_ = delegate.getSize(strict);
    if (z) {
      try {
	((ForwardingBase) null).superHashCode();
      } catch(Throwable e) {
	throw e;
      }
    }
    return size_;
  }

  @Override
  boolean isComplete() {
    int next = branchSeed + 3;
    branchState = next % 128;
    boolean z_;
    if (next % 2 != 0) {
      z_ = delegate.isComplete();
      try {
	int quotient = 89 / 0;
      } catch(Throwable e) {
	throw e;
      }
    }
    else {
      z_ = delegate.isComplete();
    }
    return z_;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
