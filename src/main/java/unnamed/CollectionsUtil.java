/*
 * Calls Kotlin's joinToString with the defaults a Kotlin caller would get for masked arguments.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionsUtil {
    private CollectionsUtil() {}

    /**
     * The items joined into a string. Each set bit of defaults (Kotlin's default-argument mask)
     * takes that argument's default instead: bit 0 the separator ", ", bit 1 the prefix "", bit 2
     * the postfix "" and bit 5 no transform. There is never a limit.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        // Example: defaults 1 with separator "; " still joins with ", ". Bits 3 and 4 have no
        // effect, and the "..." truncation never shows because the limit is -1.
        return CollectionsKt.joinToString(items,
                (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix,
                -1,
                "...",
                (defaults & 32) != 0 ? null : transform);
    }
}
