package unnamed;

import java.util.List;

/** Unmodifiable list copies. */
public final class rl0 {
    private rl0() {}

    public static m91 j(Object[] items) {
        return new m91(items.clone());
    }

    /** An unmodifiable copy of the list; an m91 is returned as it is. */
    public static m91 i(List items) {
        return items instanceof m91 ? (m91) items : new m91(items.toArray());
    }
}
