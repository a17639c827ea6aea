/*
 * Builds text joined by a separator, so items a, b and c with ", " become "a, b, c".
 */
package unnamed;

import java.util.Iterator;

/** Joins items' text with a separator. Kind 1 is the plain joiner, the only one used. */
public final class Joiner {
    final String separator;
    public final int kind;

    public Joiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    /** Appends the items' text to builder, a separating each from the one before. */
    public void appendTo(StringBuilder builder, Iterator items) {
        while (items.hasNext()) {
            builder.append(items.next());
            // The separator goes only between items, so there is no trailing one, and an empty
            // iterator appends nothing.
            if (items.hasNext()) {
                builder.append(separator);
            }
        }
    }
}
