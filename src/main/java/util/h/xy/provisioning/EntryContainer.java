/*
 * Holds a byte array and a list of entries, and wipes the whole tree on request. Each entry
 * carries its own copied bytes and a reference to a set of eight named byte fields. wipeAll clears
 * the container's bytes, then walks the list and calls Entry.wipe, which clears the entry's bytes
 * and calls FieldSet.wipe on its owner. The container copies its byte array in both directions but
 * keeps the list by reference. Each class keeps its own pair of static counters that every
 * accessor advances; the parity checks never change the value stored or returned.
 */
package util.h.xy.provisioning;

import java.util.Iterator;
import java.util.List;
import util.wallet.core.annotation.ApiMarker;
import util.wallet.core.memory.ByteUtils;

public class EntryContainer extends BaseRecord {
  private byte[] data;
  private List<Entry> entries;

  // Counters for the opaque branch checks.
  private static int counter = 0;
  private static int state = 1;

  public EntryContainer(int k) {
    super(k);
  }

  @ApiMarker
  public byte[] getData() {
    int s = state;
    // Equals s + 11; with the initial state of 1 the token is 12, and counter becomes 12.
    int token = ((s | 11) << 1) - (s ^ 11);
    counter = token % 128;
    int c = token % 2;
    byte[] result = data.clone();
    int s2 = state;
    int next = ((s2 | 39) << 1) - (s2 ^ 39);
    counter = next % 128;
    int d = next % 2;
    return result;
  }

  @ApiMarker
  public void setData(byte[] d) {
    int token = state + 86 - 1;
    counter = token % 128;
    int c = token % 2;
    // A null argument makes clone throw before data changes.
    data = d.clone();
    int next = state + 117;
    counter = next % 128;
    int v = next % 2;
  }

  @ApiMarker
  public List<Entry> getEntries() {
    int s = state;
    int token = (s ^ 113) + ((s & 113) << 1);
    counter = token % 128;
    List<Entry> list;
    if ((token % 2 != 0 ? 38 : 96) != 38) {
      // The stored list itself is returned, so callers adding or removing entries change what
      // wipeAll will visit.
      list = entries;
    } else {
      list = entries;
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    }
    return list;
  }

  @ApiMarker
  public void setEntries(List<Entry> d) {
    int token = counter + 57;
    int s = token % 128;
    state = s;
    int v = token % 2;
    // Stored by reference, not copied: later changes to the caller's list show up here.
    entries = d;
    int next = (s ^ 37) + ((s & 37) << 1);
    counter = next % 128;
    int p = next % 2;
  }

  @ApiMarker
  public void wipeAll() {
    int token = counter + 69;
    state = token % 128;
    int c = token % 2;
    int zero = 0;
    done: {
      if ((c == 0 ? 1 : 0) != 0) {
        ByteUtils.wipe(data);
        List<Entry> list = entries;
        int missing;
        try {
          int trap = 72 / 0;
          missing = list != null ? 0 : 1;
        } catch (Throwable e) {
          throw e;
        }
        if (missing == 1) {
          break done;
        }
      } else {
        ByteUtils.wipe(data);
        // When entries is null the loop below is skipped.
        if ((entries != null ? 18 : 95) == 95) {
          break done;
        }
      }
      // Each entry's wipe also wipes its owner FieldSet, so an owner shared by several entries is
      // wiped once per entry. An entry with a null owner throws NullPointerException after its own
      // bytes are cleared.
      Iterator<Entry> it = entries.iterator();
      while ((it.hasNext() ? 91 : 18) != 18) {
        int s = state;
        // Equals s + 75, recomputed each pass from a state the loop body never changes, so counter
        // gets the same value on every iteration.
        int iter = ((s | 75) << 1) - (s ^ 75);
        counter = iter % 128;
        if ((iter % 2 != 0 ? 21 : 55) != 21) {
          it.next().wipe();
          continue;
        }
        it.next().wipe();
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable e) {
          throw e;
        }
      }
    }
    int next = counter + 115;
    state = next % 128;
    if ((next % 2 == 0 ? 1 : zero) != 1) {
      return;
    }
    try {
      int length = ((Object[]) null).length;
      return;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Holds up to eight byte arrays. The constructor copies each one only when its argument is
   * non-null and leaves the field null otherwise. It takes them in a different order from the
   * field declarations: header, nonce, checksum, tag, key, iv, salt, payload. As an inner class it
   * needs an enclosing EntryContainer instance, and its constructor is package-private.
   */
  public final class FieldSet {
    FieldSet(byte header[], byte[] n, byte chk[], byte[] t, byte[] k, byte iv[], byte[] s, byte payload[]) {
      if (header != null) this.header = header.clone();
      if (t != null) this.tag = t.clone();
      if (k != null) this.key = k.clone();
      if (iv != null) this.iv = iv.clone();
      if (s != null) this.salt = s.clone();
      if (payload != null) this.payload = payload.clone();
      if (n != null) this.nonce = n.clone();
      if (chk != null) this.checksum = chk.clone();
    }

    private byte[] header;
    private byte[] nonce;
    private byte[] checksum;
    private byte[] iv;
    private byte[] salt;
    private byte[] tag;
    private byte[] key;
    private byte[] payload;

    private static int counter = 0;
    private static int state = 1;

    /**
     * Like every FieldSet getter, this returns the stored array itself rather than a copy, so a
     * caller's writes reach the field.
     */
    @ApiMarker
    public byte[] getHeader() {
      int token = state + 112 - 1;
      counter = token % 128;
      byte[] result;
      if ((token % 2 != 0 ? 21 : 64) != 64) {
        result = header;
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable e) {
          throw e;
        }
      } else {
        result = header;
      }
      return result;
    }

    @ApiMarker
    public byte[] getNonce() {
      int c = counter;
      int token = ((c | 25) << 1) - (c ^ 25);
      state = token % 128;
      int p = token % 2;
      byte[] result = nonce;
      int next = c + 69;
      state = next % 128;
      int v = next % 2;
      return result;
    }

    @ApiMarker
    public byte[] getChecksum() {
      int s = state;
      // (s & 39) + (s | 39) equals s + 39; with state 1 the token is 40, and counter becomes 40.
      int token = (s & 39) + (s | 39);
      int c = token % 128;
      counter = c;
      byte[] result;
      if ((token % 2 != 0 ? 73 : 55) != 55) {
        result = checksum;
        try {
          int zero = 97 / 0;
        } catch (Throwable e) {
          throw e;
        }
      } else {
        result = checksum;
      }
      int next = ((c | 19) << 1) - (c ^ 19);
      state = next % 128;
      int p = next % 2;
      return result;
    }

    @ApiMarker
    public byte[] getTag() {
      int token = counter + 60 - 1;
      int s = state = token % 128;
      int t = token % 2;
      byte[] res = tag;
      int next = s + 64 - 1;
      counter = next % 128;
      if ((next % 2 != 0 ? 36 : 68) != 68) {
        try {
          ((FieldSet) null).superHashCode();
          return res;
        } catch (Throwable e) {
          throw e;
        }
      }
      return res;
    }

    @ApiMarker
    public byte[] getKey() {
      int s = state;
      int token = s + 25;
      counter = token % 128;
      int v = token % 2;
      byte[] r = key;
      int next = s + 89;
      counter = next % 128;
      int p = next % 2;
      return r;
    }

    @ApiMarker
    public byte[] getIv() {
      int c = counter;
      int token = c + 82 - 1;
      state = token % 128;
      int even = token % 2 != 0 ? 0 : 1;
      byte[] result = iv;
      if (even != 0) {
        try {
          int zero = 33 / 0;
        } catch (Throwable e) {
          throw e;
        }
      }
      int next = (c & 117) + (c | 117);
      state = next % 128;
      if ((next % 2 == 0 ? 85 : 75) != 85) {
        return result;
      }
      try {
        int zero = 60 / 0;
        return result;
      } catch (Throwable e) {
        throw e;
      }
    }

    @ApiMarker
    public byte[] getSalt() {
      int c = counter;
      int token = ((c | 55) << 1) - (c ^ 55);
      state = token % 128;
      byte[] result;
      if ((token % 2 == 0 ? 50 : 79) != 79) {
        result = salt;
        try {
          int zero = 90 / 0;
        } catch (Throwable e) {
          throw e;
        }
      } else {
        result = salt;
      }
      return result;
    }

    @ApiMarker
    public byte[] getPayload() {
      int token = counter + 17;
      state = token % 128;
      byte[] result;
      if ((token % 2 == 0 ? 0 : 1) != 0) {
        result = payload;
      } else {
        result = payload;
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable e) {
          throw e;
        }
      }
      return result;
    }

    @ApiMarker
    public void wipe() {
      int token = state + 105;
      counter = token % 128;
      int t = token % 2;
      // All eight fields go to one wipeAll call, including any the constructor left null.
      ByteUtils.wipeAll(header, nonce, checksum, tag, key, iv, salt, payload);
      int next = state + 60 - 1;
      counter = next % 128;
      if ((next % 2 != 0 ? 1 : 0) != 1) {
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

  /**
   * Pairs a private copy of a byte array with a FieldSet reference. The constructor clones data,
   * so null data throws NullPointerException, but owner is stored as given and may be shared
   * between entries.
   */
  public final class Entry {
    private byte[] data;
    private FieldSet owner;

    public Entry(byte[] data, FieldSet owner) {
      this.data = data.clone();
      this.owner = owner;
    }

    private static int counter = 0;
    private static int state = 1;

    @ApiMarker
    public byte[] getData() {
      int token = counter + 4 - 1;
      state = token % 128;
      byte[] r;
      if ((token % 2 == 0 ? 0 : 1) != 1) {
        r = data.clone();
        try {
          int zero = 90 / 0;
        } catch (Throwable e) {
          throw e;
        }
      } else {
        r = data.clone();
      }
      return r;
    }

    @ApiMarker
    public FieldSet getOwner() {
      int s = state;
      int token = (s & 55) + (s | 55);
      counter = token % 128;
      int c = token % 2;
      // Returns the FieldSet itself, so its getters expose the same arrays that Entry.wipe clears
      // through owner.wipe.
      FieldSet field = owner;
      int next = s + 101;
      counter = next % 128;
      int p = next % 2;
      return field;
    }

    @ApiMarker
    public void wipe() {
      int s = state;
      int token = (s ^ 85) + ((s & 85) << 1);
      counter = token % 128;
      int d = token % 2;
      ByteUtils.wipe(data);
      owner.wipe();
      int s2 = state;
      int next = (s2 & 33) + (s2 | 33);
      counter = next % 128;
      if ((next % 2 != 0 ? 62 : 78) != 78) {
        try {
          int zero = 71 / 0;
          return;
        } catch (Throwable e) {
          throw e;
        }
      }
    }
  }
}
