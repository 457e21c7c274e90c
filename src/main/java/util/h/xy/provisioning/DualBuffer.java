/*
 * Keeps two byte arrays beside a code handed to the base record. Each array is copied when stored
 * and again when read, so callers never hold the stored arrays, and both are cleared together
 * through ByteUtils.wipeAll. Every method also advances two static counters shared by all
 * instances. In each parity check both branches store or return the same copy, so the counters
 * never change which value is kept or returned.
 */
package util.h.xy.provisioning;

import util.wallet.core.annotation.ApiMarker;
import util.wallet.core.memory.ByteUtils;

public class DualBuffer extends BaseRecord {
  private byte[] primary;
  private byte[] secondary;

  // Counters for the opaque branch checks.
  private static int counter = 1;

  private static int state = 0;

  public DualBuffer(int code) {
    super(code);
  }

  @ApiMarker
  public byte[] getPrimary() {
    int s = state;
    // The expression equals s + 67, since OR plus AND is the sum and OR minus XOR is AND; with the
    // initial state of 0 the token is 67, so counter becomes 67.
    int token = ((s | 67) << 1) - (s ^ 67);
    counter = token % 128;
    byte[] v;
    if ((token % 2 == 0 ? 98 : 80) != 80) {
      v = primary.clone();
      try {
        ((DualBuffer) null).superHashCode();
      } catch (Throwable e) {
        throw e;
      }
    } else {
      v = primary.clone();
    }
    return v;
  }

  @ApiMarker
  public void setPrimary(byte[] v) {
    int token = counter + 6 - 1;
    state = token % 128;
    int odd = token % 2 == 0 ? 0 : 1;
    // Cloning before the branch means a null argument throws NullPointerException and leaves
    // primary unchanged.
    byte[] v2 = v.clone();
    if (odd != 0) {
      primary = v2;
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    } else {
      primary = v2;
    }
  }

  @ApiMarker
  public byte[] getSecondary() {
    int token = counter + 79;
    state = token % 128;
    int parity = token % 2;
    byte[] v = secondary.clone();
    int c = counter;
    int next = (c ^ 103) + ((c & 103) << 1);
    state = next % 128;
    if ((next % 2 != 0 ? 86 : 71) != 86) {
      return v;
    }
    try {
      int zero = 77 / 0;
      return v;
    } catch (Throwable e) {
      throw e;
    }
  }

  @ApiMarker
  public void setSecondary(byte[] v) {
    int s = state;
    int token = (s & 87) + (s | 87);
    counter = token % 128;
    int parity = token % 2;
    secondary = v.clone();
    int next = counter + 45;
    state = next % 128;
    if ((next % 2 == 0 ? 9 : 2) != 9) {
      try {
        int length = ((Object[]) null).length;
        return;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  @ApiMarker
  public void wipe() {
    int token = counter + 3;
    state = token % 128;
    int parity = token % 2;
    // The fields are left pointing at the same arrays, so later getters copy whatever wipeAll left
    // in them.
    ByteUtils.wipeAll(primary, secondary);
    int next = state + 83;
    counter = next % 128;
    int nextParity = next % 2;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
