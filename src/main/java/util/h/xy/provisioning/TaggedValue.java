/*
 * Carries a name and a byte payload beside a code given to the base record. The payload is copied
 * when stored and again when read, while the name is kept as given. Each accessor advances two
 * static counters shared by all instances, and both sides of every parity check store or return
 * the same value.
 */
package util.h.xy.provisioning;

public final class TaggedValue extends BaseRecord {
  // Counters for the opaque branch checks.
  private static int counter = 0;

  private static int state = 1;

  public TaggedValue(int k) {
    super(k);
  }

  public void setName(String n) {
    int token = counter + 16 - 1;
    int s = token % 128;
    state = s;
    int c = token % 2;
    name = n;
    // Equals s + 89.
    int next = ((s | 89) << 1) - (s ^ 89);
    counter = next % 128;
    if ((next % 2 != 0 ? 83 : 45) != 45) {
      try {
        int length = ((Object[]) null).length;
        return;
      } catch (Throwable e) {
        throw e;
      }
    }
  }


  public void setPayload(byte[] p) {
    int c = counter;
    int token = (c & 53) + (c | 53);
    state = token % 128;
    int t = token % 2 == 0 ? 59 : 75;
    // Copying first means a null payload throws NullPointerException and leaves the old payload in
    // place.
    byte[] copy = p.clone();
    if (t != 75) {
      payload = copy;
      try {
        ((TaggedValue) null).superHashCode();
      } catch (Throwable e) {
        throw e;
      }
    } else {
      payload = copy;
    }
  }

  public String getName() {
    int token = state + 91;
    counter = token % 128;
    String out;
    if ((token % 2 != 0 ? 0 : 1) != 0) {
      out = name;
    } else {
      out = name;
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    }
    return out;
  }

  public byte[] getPayload() {
    int s = state;
    int token = (s ^ 81) + ((s & 81) << 1);
    counter = token % 128;
    int p = token % 2 == 0 ? 0 : 1;
    // If setPayload was never called, payload is null, so the clone below throws
    // NullPointerException.
    byte[] current = payload;
    byte[] out;
    if (p != 0) {
      out = current.clone();
      try {
        ((TaggedValue) null).superHashCode();
      } catch (Throwable e) {
        throw e;
      }
    } else {
      out = current.clone();
    }
    int c = counter;
    int next = (c & 71) + (c | 71);
    state = next % 128;
    int r = next % 2;
    return out;
  }

  private int superHashCode() {
    return super.hashCode();
  }

  private String name;

  private byte[] payload;
}
