package util.card.payment.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of the profile names and values the store compares. */
public final class Charsets2 {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Charsets2() {
    }
}
