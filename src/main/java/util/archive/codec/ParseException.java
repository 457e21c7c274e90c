package util.archive.codec;

/**
 * Unchecked failure of a lazy parse (PackedBlob, ByteEnumeration), with the IOException as cause.
 */
final class ParseException extends RuntimeException {
  ParseException(String message, Throwable cause) {
    super(message, cause);
  }
}
