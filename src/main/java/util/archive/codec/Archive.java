package util.archive.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * A sequence of elements, written under tag 0x30 (48, as PackedBlob writes its raw bytes).
 */
class Archive extends Stream implements Iterable<Item> {
  static final int TAG = 48;

  /** The elements; PackedBlob sets them when it parses its bytes. */
  Item[] items;

  Archive() {
    this.items = new Item[0];
  }

  Archive(Item[] items) {
    this.items = items.clone();
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(items);
  }

  @Override
  public Iterator<Item> iterator() {
    return Arrays.asList(items).iterator();
  }

  public Enumeration entries() {
    return Collections.enumeration(Arrays.asList(items));
  }

  Item[] getItems() {
    return items.clone();
  }

  public Item getItem(int handle) {
    return items[handle];
  }

  public int count() {
    return items.length;
  }

  /** A plain archive over the same elements (for PackedBlob: its parsed form). */
  @Override
  Stream getView() {
    return new Archive(items);
  }

  @Override
  Stream getReader() {
    return new Archive(items);
  }

  @Override
  void writeTo(Sink sink, boolean withTag) throws IOException {
    ByteArrayOutputStream contents = new ByteArrayOutputStream();
    Sink inner = new Sink(contents);
    for (Item item : items) {
      ((Stream) item).writeTo(inner, true);
    }
    sink.write(withTag, TAG, contents.toByteArray());
  }

  @Override
  int getSize(boolean withTag) throws IOException {
    int length = 0;
    for (Item item : items) {
      length += ((Stream) item).getSize(true);
    }
    return Sink.sizeOf(withTag, length);
  }

  // The conversions of a sequence into the other element kinds are not in this tree.
  Index getIndex() {
    throw new UnsupportedOperationException("archive to Index: conversion not in this tree");
  }

  Meta getMeta() {
    throw new UnsupportedOperationException("archive to Meta: conversion not in this tree");
  }

  Info getInfo() {
    throw new UnsupportedOperationException("archive to Info: conversion not in this tree");
  }

  TransactionHub getTransactionHub() {
    throw new UnsupportedOperationException("archive to TransactionHub: conversion not in this tree");
  }
}
