/*
 * Mapping helpers that build new lists and leave the input unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** List helpers. */
public final class Lists {
    private Lists() {}

    /** A new list of function applied to each item, in order. */
    public static List transform(List items, Function function) {
        // Presized to the input, and the result holds one entry per item in the same order.
        List mapped = new ArrayList(items.size());
        for (Object item : items) {
            mapped.add(function.apply(item));
        }
        return mapped;
    }
}
