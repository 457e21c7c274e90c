/*
 * Base64-encodes bytes as one line; NO_WRAP adds no line breaks.
 */
package util.secure.core.encoding;

import android.util.Base64;

public final class BytesEncoder {
    private BytesEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
