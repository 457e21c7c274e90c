package util.archive.codec;

import java.io.IOException;

/**
 * Checked exception for errors from this package, with an optional cause.
 */
public final class DataException extends IOException {
  private static int branchSeed = 1;
  private static int branchState;
  // The root cause of this exception.
  private Throwable cause;

  // Constructor to specify an error message.
  DataException(String msg) {
    super(msg);
  }

  // Constructor to specify an error message and the root cause.
  DataException(String msg, Throwable cause) {
    super(msg);
    this.cause = cause;
  }

  // Getter for the exception cause.
  @Override
  public Throwable getCause() {
    int state = branchState;
    // (a & b) + (a | b) equals a + b, so this is state + 21.
    int next = (state & 0x15) + (state | 0x15);
    branchSeed = next % 128;
    Throwable ths;
    if (next % 2 == 0) {
      ths = cause;
      try {
        ((DataException) null).superHashCode();
      } catch(Throwable e) {
        throw e;
      }
    } else {
      ths = cause;
    }
    return ths;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
