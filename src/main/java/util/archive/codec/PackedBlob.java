/*
 * Archive that keeps its encoded bytes until the parsed items are needed, then parses them once
 * and drops the bytes. Accessors for items, iteration, count, hash, view and reader first call the
 * synchronized load. getTransactionHub, getIndex, getMeta and getInfo go through getView, which
 * loads. entries, writeTo and getSize read the raw bytes through getData and use them directly
 * while they are present, so they cause no parse. Once data is null, these three fall back to the
 * parsed form. decodeString builds the exception messages from int arrays using the shared
 * BlockCipher state.
 */
package util.archive.codec;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import util.h.xz.b.BlockCipher;

/**
 * Archive backed by encoded bytes that are parsed on first access.
 */
final class PackedBlob extends Archive {
  private static int branchSeed = 1;
  private static int branchState;
  /**
   * Eighteen round subkeys for decodeString: entries 0 to 15 feed the sixteen rounds, and 16 and
   * 17 are mixed in at the end. Each call works on a clone, so transform alters only the copy.
   */
  private static int[] keySchedule = {424372443, 730935764, -1136442510, 890749807,
    123298924, 697788713, 1244259931,
    -361115536, -888338345, 797936602, -1425832381, -412950546,
    562307873, 768236280, 393235006,
    2059332858, -1346593659, -102116673};
  
  /**
   * Set in the constructor and cleared only by a successful load, so data == null means the items
   * have been parsed.
   */
  private byte[] data;

  // Initialize a blob with the specified encoded data.
  PackedBlob(byte[] data)
    throws IOException {
    // Null input is rejected at once, so every PackedBlob starts with bytes to parse.
    if (data == null) {
      throw new NullPointerException(decodeString(new int[]{822174468,
        -661849783, 292397194, -1752716147,
        -689239117, 163603605, -1166661222, 1086815992, -1484089930,
        -229129743, -851542513, -476312214},
                                         (ViewConfiguration.
        getMinimumFlingVelocity() >> 16) + 24).intern());
    }
    this.data = data;
  }

  // Parse the encoded data into items once, then drop the bytes.
  private synchronized void load() {
    int next = branchState + 25;
    branchSeed = next % 128;
    int parity = next % 2;
    // Only the first successful call parses. Later calls find data null and return at once, which
    // keeps load cheap at the top of each accessor.
    if (data != null) {
      Parser parser = new Parser(data, true);
      try {
        ParseResult result = parser.parse();
        // data is cleared only after items is assigned, so a caller that sees null from getData
        // can rely on the parsed items being present.
        parser.close();

        items = result.getItems();
        data = null;
      } catch(IOException e) {
        // A parse failure is rethrown as an unchecked ParseException, with a decoded prefix plus
        // the IOException's text as its message and the IOException as its cause. data stays set,
        // so the next accessor tries to parse again.
        throw new ParseException(decodeString(new int[]{-1601874435,
          -1883292346, 722724893, 946801569,
          -370078594, -1559348308, 711878079,
          -1258669483, 679358619, -1839291587},
                                                  16 - TextUtils.
          indexOf("", '0')).intern()+e, e);
      }
    }

    int after = branchSeed + 31;
    branchState = after % 128;
    int afterParity = after % 2;
  }

  // Retrieve the encoded bytes, or null once they were parsed.
  private synchronized byte[] getData() {
    // getData is synchronized like load, so it returns either the full bytes or null. Callers keep
    // the result in a local variable, so a load on another thread that clears the field does not
    // take the bytes away from them.
    int seed = branchSeed;
    int next = seed + 5;
    branchState = next % 128;
    int parity = next % 2;
    byte[] data_ = data;
    int after = seed + 83;
    branchState = after % 128;
    int afterParity = after % 2;
    return data_;
  }

  @Override
  public int hashCode() {
    int next = branchSeed + 121;
    branchState = next % 128;
    int parity = next % 2;
    // Loading first means Archive's hashCode runs with items already filled in.
    load();
    int hashCode_ = super.hashCode();
    int after = branchState + 57;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return hashCode_;
  }

  @Override
  public Iterator<Item> iterator() {
    int next = branchSeed + 29;
    branchState = next % 128;
    int parity = next % 2;
    // The inherited iterator is created only after load, so items is already set when it is built.
    load();
    Iterator<Item> iterator_ = super.iterator();
    int after = branchSeed + 89;
    branchState = after % 128;
    int afterParity = after % 2;
    return iterator_;
  }

  @Override
  TransactionHub getTransactionHub() {
    int next = branchState + 11;
    branchSeed = next % 128;
    TransactionHub transactionHub_;
    if (next % 2 == 0) {
      // getView loads before returning, and the view must be an Archive for the cast to succeed.
      transactionHub_ = ((Archive) getView()).getTransactionHub();
      try {
        int quotient = 42 / 0;
      } catch(Throwable e) {
        throw e;
      }
    }
    else {
      transactionHub_ = ((Archive) getView()).getTransactionHub();
    }
    int after = branchSeed + 71;
    branchState = after % 128;
    if (after % 2 == 0) {
      return transactionHub_;
    }
    try {
      int length = ((Object[]) null).length;
      return transactionHub_;
    } catch(Throwable e) {
      throw e;
    }
  }

  @Override
  public Enumeration entries() {
    int next = branchSeed + 61;
    branchState = next % 128;
    // While the bytes are still unparsed, a ByteEnumeration walks them directly and avoids a
    // parse; after load, Archive's own enumeration is used.
    byte[] data;
    if (next % 2 == 0) {
      data = getData();
      if (data == null) {
        return super.entries();
      }
    }
    else {
      data = getData();
      try {
        int length = ((Object[]) null).length;
      } catch(Throwable e) {
        throw e;
      }
      if (data == null) {
        return super.entries();
      }
    }
    ByteEnumeration entries_ = new ByteEnumeration(data);
    int after = branchSeed + 33;
    branchState = after % 128;
    if (after % 2 == 0) {
      return entries_;
    }
    try {
      ((PackedBlob) null).superHashCode();
      return entries_;
    } catch(Throwable e) {
      throw e;
    }
  }

  @Override
  Index getIndex() {
    int next = branchSeed + 115;
    branchState = next % 128;
    int parity = next % 2;
    // As in getMeta and getInfo, this loads through getView and then asks the view, cast to
    // Archive, for the value.
    Index index_ = ((Archive) getView()).getIndex();
    int after = branchState + 7;
    branchSeed = after % 128;
    if (after % 2 != 0) {
      return index_;
    }
    try {
      int length = ((Object[]) null).length;
      return index_;
    } catch(Throwable e) {
      throw e;
    }
  }

  @Override
  Meta getMeta() {
    int next = branchSeed + 13;
    branchState = next % 128;
    int parity = next % 2;
    Meta meta_ = ((Archive) getView()).getMeta();
    int after = branchState + 53;
    branchSeed = after % 128;
    if (after % 2 == 0) {
      try {
        int quotient = 10 / 0;
        return meta_;
      } catch(Throwable e) {
        throw e;
      }
    }
    return meta_;
  }

  @Override
  Item[] getItems() {
    int next = branchSeed + 17;
    branchState = next % 128;
    boolean odd = next % 2 != 0;
    // load must come before super.getItems, because only load fills the inherited items.
    load();
    Item[] items_;
    if (odd) {
      items_ = super.getItems();
      try {
        ((PackedBlob) null).superHashCode();
      } catch(Throwable e) {
        throw e;
      }
    }
    else {
      items_ = super.getItems();
    }
    int after = branchState + 23;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return items_;
  }

  @Override
  Stream getView() {
    int next = branchSeed + 5;
    branchState = next % 128;
    int parity = next % 2;
    load();
    // The delegating getters all obtain their view here, so this one load also covers getIndex,
    // getMeta, getInfo and getTransactionHub.
    Stream stream_ = super.getView();
    int after = branchState + 65;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return stream_;
  }

  @Override
  void writeTo(Sink sink, boolean strict)
    throws IOException {
    int next = branchSeed + 81;
    branchState = next % 128;
    int parity = next % 2;
    // Unparsed bytes go to the sink exactly as they were received, so writing does not force a
    // parse; strict is passed through.
    byte[] data = getData();
    if (data != null) {
      int after = branchState + 119;
      branchSeed = after % 128;
      int afterParity = after % 2;
      sink.write(strict, 48, data);
      return;
    }
    // data is null only after a successful load, so super.getView can be used here without calling
    // load first.
    super.getView().writeTo(sink, strict);
  }

  @Override
  Stream getReader() {
    int next = branchState + 117;
    branchSeed = next % 128;
    int parity = next % 2;
    load();
    Stream reader_ = super.getReader();
    int after = branchSeed + 21;
    branchState = after % 128;
    if (after % 2 != 0) {
      try {
        int length = ((Object[]) null).length;
        return reader_;
      } catch(Throwable e) {
        throw e;
      }
    }
    return reader_;
  }

  @Override
  int getSize(boolean limit)
    throws IOException {
    int next = branchSeed + 95;
    branchState = next % 128;
    int parity = next % 2;
    byte[] data;
    if (parity != 0) {
      data = getData();
      int marker;
      try {
        int quotient = 77 / 0;
        marker = data != null ? 82 : 5;
      } catch(Throwable e) {
        throw e;
      }
      if (marker == 82) {
        return Sink.sizeOf(limit, data.length);
      }
    }
    else {
      data = getData();
      // For unparsed bytes, the size is computed from their length by Sink.sizeOf with the same
      // limit flag.
      if (data != null) {
        return Sink.sizeOf(limit, data.length);
      }
    }

    // This is reached only when data is null, that is, after load, so the inherited view already
    // reflects the parsed items.
    int size_ = super.getView().getSize(limit);
    int after = branchState + 33;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return size_;
  }

  @Override
  Info getInfo() {
    int next = branchSeed + 51;
    branchState = next % 128;
    Info info_;
    if (next % 2 == 0) {
      info_ = ((Archive) getView()).getInfo();
    }
    else {
      info_ = ((Archive) getView()).getInfo();
      try {
        int quotient = 33 / 0;
      } catch(Throwable e) {
        throw e;
      }
    }
    int after = branchSeed + 15;
    branchState = after % 128;
    if (after % 2 == 0) {
      return info_;
    }
    try {
      int quotient = 5 / 0;
      return info_;
    } catch(Throwable e) {
      throw e;
    }
  }

  @Override
  public Item getItem(int handle) {
    int next = branchSeed + 87;
    branchState = next % 128;
    boolean odd = next % 2 != 0;
    load();
    Item item_ = super.getItem(handle);
    if (odd) {
      try {
        int length = ((Object[]) null).length;
      } catch(Throwable e) {
        throw e;
      }
    }
    return item_;
  }

  @Override
  public int count() {
    int next = branchSeed + 125;
    branchState = next % 128;
    boolean odd = next % 2 != 0;
    // Even a count needs the parsed items, so it triggers the one-time parse.
    load();
    int count_;
    if (odd) {
      count_ = super.count();
      try {
        ((PackedBlob) null).superHashCode();
      } catch(Throwable e) {
        throw e;
      }
    }
    else {
      count_ = super.count();
    }
    return count_;
  }

  private int superHashCode() {
    return super.hashCode();
  }

  // Decodes an obfuscated string constant with the block cipher.
  private static String decodeString(int[] keys, int len) {
    // BlockCipher holds index, left and right in shared static fields. The whole decode therefore
    // runs under BlockCipher.lock so that two decodes cannot interleave.
    synchronized (BlockCipher.lock) {
      char[] src = new char[4];
      // Each int yields two chars, so the buffer holds 2 * keys.length chars; a 12-int input gives
      // 24 chars, of which only the first len are returned.
      char[] cb_ = new char[keys.length << 1];
      int[] subKeys = keySchedule.clone();
	
      BlockCipher.index = 0;
      // Input ints are taken in pairs as one block per pass, so keys.length must be even or
      // keys[index + 1] goes past the end.
      while (BlockCipher.index < keys.length) {
	// Each int is split into its high and low 16 bits. Because char is unsigned, (src[0] << 16) +
	// src[1] rebuilds the same int: 0x00010002 gives chars 1 and 2 and reassembles to 0x00010002.
	src[0] = (char)(keys[BlockCipher.index] >> 16);
	src[1] = (char) keys[BlockCipher.index];
	src[2] = (char)(keys[BlockCipher.index + 1] >> 16);
	src[3] = (char) keys[BlockCipher.index + 1];
	BlockCipher.left = (src[0] << 16) + src[1];
	BlockCipher.right = (src[2] << 16) + src[3];

	BlockCipher.transform(subKeys);
	// Each of the sixteen rounds XORs the left half with that round's subkey, XORs the right half
	// with feistel of the new left, then swaps the halves.
	for (int i = 0; i < 16; i++) {
	  BlockCipher.left ^= subKeys[i];
	  BlockCipher.right ^= BlockCipher.feistel(BlockCipher.left);
	  int k = BlockCipher.left;
	  BlockCipher.left = BlockCipher.right;
	  BlockCipher.right = k;
	}
	// The swap from the last round is undone before the final two subkeys are mixed in,
	// subKeys[16] into right and subKeys[17] into left.
	int k = BlockCipher.left;
	BlockCipher.left = BlockCipher.right;
	BlockCipher.right = k;
	BlockCipher.right ^= subKeys[16];
	BlockCipher.left ^= subKeys[17];
		
	int leftOut = BlockCipher.left;
	int rightOut = BlockCipher.right;
		
	// Each output half becomes its high and low 16 bits; the (char) cast keeps only the low 16
	// bits of each shifted value.
	src[0] = (char)(BlockCipher.left >>> 16);
	src[1] = (char) BlockCipher.left;
	src[2] = (char)(BlockCipher.right >>> 16);
	src[3] = (char) BlockCipher.right;
		
	BlockCipher.transform(subKeys);
	// index advances by 2 for each block, so the block read at index i fills chars 2i to 2i+3;
	// index 2 fills positions 4 to 7.
	cb_[BlockCipher.index << 1] = src[0];
	cb_[(BlockCipher.index << 1) + 1] = src[1];
	cb_[(BlockCipher.index << 1) + 2] = src[2];
	cb_[(BlockCipher.index << 1) + 3] = src[3];
	BlockCipher.index += 2;
      }
      // Any decoded chars past len are dropped.
      return new String(cb_, 0, len);
    }
  }
}
