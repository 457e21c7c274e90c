package util.archive.codec;

/**
 * The elements one Parser read.
 */
final class ParseResult {
  private final Item[] items;

  ParseResult(Item[] items) {
    this.items = items;
  }

  Item[] getItems() {
    return items;
  }
}
