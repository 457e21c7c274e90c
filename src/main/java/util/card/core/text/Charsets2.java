package util.card.core.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset card ids are turned into bytes with. */
public final class Charsets2 {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Charsets2() {
    }
}
