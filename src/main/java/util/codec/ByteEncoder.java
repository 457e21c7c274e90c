package util.codec;

import java.nio.charset.StandardCharsets;

/**
 * Turns the text fields of SecretStore into bytes.
 */
final class ByteEncoder {
    private ByteEncoder() {
    }

    /** UTF-8 bytes of the text; null or empty text gives an empty array. */
    static byte[] encode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** One byte per char (ISO-8859-1; a char above 0xFF becomes '?'); null gives an empty array. */
    static byte[] encodeRaw(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
