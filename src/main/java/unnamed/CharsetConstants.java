package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the code decodes text with. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** Tried when bytes are not valid UTF-8. */
    public static final Charset FALLBACK = StandardCharsets.ISO_8859_1;

    private CharsetConstants() {}
}
