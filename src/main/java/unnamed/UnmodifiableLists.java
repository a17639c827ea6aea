/*
 * Static factories that make UnmodifiableArrayList copies of an array or of a list.
 */
package unnamed;

import java.util.List;

/** Unmodifiable list copies. */
public final class UnmodifiableLists {
    private UnmodifiableLists() {}

    public static UnmodifiableArrayList copyOf(Object[] items) {
        // Cloned, so later writes to the caller's array don't show through the list.
        return new UnmodifiableArrayList(items.clone());
    }

    /** An unmodifiable copy of the list; an UnmodifiableArrayList is returned as it is. */
    public static UnmodifiableArrayList copyOf(List items) {
        // An UnmodifiableArrayList is already read-only, so it is returned without a copy; any
        // other list is snapshotted through toArray.
        return items instanceof UnmodifiableArrayList
                ? (UnmodifiableArrayList) items : new UnmodifiableArrayList(items.toArray());
    }
}
