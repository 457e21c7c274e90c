/*
 * Holds a label, a text, an enabled flag and a string array beside a code given to the base
 * record. The strings and the flag are stored as given, while the array goes through
 * ByteUtils.copy both when set and when read. Every accessor advances two static counters shared
 * by all instances, and no parity check changes the value stored or returned.
 */
package util.h.xy.provisioning;

import util.wallet.core.memory.ByteUtils;

public final class TextRecord extends BaseRecord {
  private String label;
  private String text;
  /**
   * Starts false, so isEnabled returns false until setEnabled is called.
   */
  private boolean enabled = false;

  private String[] values;

  // Counters for the opaque branch checks.
  private static int counter = 1;
  private static int state = 0;

  public TextRecord(int code) {
    super(code);
  }

  public String getLabel() {
    int c = counter;
    int token = ((c | 9) << 1) - (c ^ 9);
    state = token % 128;
    String out;
    if ((token % 2 != 0 ? 29 : 18) != 18) {
      out = label;
      try {
        int zero = 92 / 0;
      } catch (Throwable e) {
        throw e;
      }
    } else {
      out = label;
    }
    return out;
  }

  public void setLabel(String label) {
    int c = counter;
    int token = (c ^ 113) + ((c & 113) << 1);
    state = token % 128;
    int l = token % 2 != 0 ? 38 : 88;
    this.label = label;
    if (l == 38) {
      try {
        ((TextRecord) null).superHashCode();
      } catch (Throwable e) {
        throw e;
      }
    }
    int next = counter + 76 - 1;
    state = next % 128;
    if ((next % 2 != 0 ? 28 : 55) != 28) {
      return;
    }
    try {
      int zero = 60 / 0;
      return;
    } catch (Throwable e) {
      throw e;
    }
  }

  public void setText(String t) {
    int token = state + 107;
    // Counter is set from state + 107. With state 0 and counter 1 at load, the token is 107, and
    // the following step sets state to (107 + 105) % 128 = 84.
    int c = counter = token % 128;
    int p = token % 2;
    text = t;
    int next = c + 105;
    state = next % 128;
    int q = next % 2;
  }

  public String getText() {
    int c = counter;
    int token = ((c | 29) << 1) - (c ^ 29);
    state = token % 128;
    int t = token % 2;
    String r = text;
    int next = c + 100 - 1;
    state = next % 128;
    int u = next % 2;
    return r;
  }

  public void setEnabled(boolean v) {
    int c = counter;
    int token = (c ^ 45) + ((c & 45) << 1);
    int s = token % 128;
    state = s;
    int e = token % 2;
    enabled = v;
    int next = (s & 31) + (s | 31);
    counter = next % 128;
    int b = next % 2;
  }

  public boolean isEnabled() {
    int s = state;
    int token = (s ^ 39) + ((s & 39) << 1);
    counter = token % 128;
    boolean value;
    if ((token % 2 == 0 ? 57 : 25) != 57) {
      value = enabled;
    } else {
      value = enabled;
      try {
        int zero = 2 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }
    // Adding 94 and then subtracting 1 gives state + 93 from the state read at entry, so counter
    // ends as (state + 93) % 128.
    s += 94;
    int next = s - 1;
    counter = next % 128;
    int h = next % 2;
    return value;
  }

  public String[] getValues() {
    int s = state;
    int token = ((s | 101) << 1) - (s ^ 101);
    counter = token % 128;
    int p = token % 2;
    // State is read twice, and both reads see the same value because nothing between them changes
    // state, so counter is left at (state + 39) % 128.
    String[] out = ByteUtils.copy(values);
    int s2 = state;
    int next = (s2 & 39) + (s2 | 39);
    counter = next % 128;
    if ((next % 2 == 0 ? 94 : 4) != 4) {
      try {
        ((TextRecord) null).superHashCode();
        return out;
      } catch (Throwable e) {
        throw e;
      }
    }
    return out;
  }

  public void setValues(String[] v) {
    int token = state + 36 - 1;
    counter = token % 128;
    int w = token % 2;
    values = ByteUtils.copy(v);
    int next = state + 71;
    counter = next % 128;
    if ((next % 2 == 0 ? 17 : 43) != 17) {
      return;
    }
    try {
      int length = ((Object[]) null).length;
      return;
    } catch (Throwable e) {
      throw e;
    }
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
