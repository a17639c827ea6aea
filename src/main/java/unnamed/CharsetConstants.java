/*
 * Gathers the two charsets used when decoding text, so every decoder uses the same instances.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the code decodes text with. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** Tried when bytes are not valid UTF-8: Latin-1 text, as Windows writes it. */
    public static final Charset FALLBACK = Charset.forName("windows-1252");

    private CharsetConstants() {}
}
