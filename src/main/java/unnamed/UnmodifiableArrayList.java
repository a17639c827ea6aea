/*
 * A read-only List over an array: AbstractList supplies iteration and equality, and its mutating
 * methods throw.
 */
package unnamed;

import java.util.AbstractList;

/** An unmodifiable list over an array it alone holds. */
public final class UnmodifiableArrayList extends AbstractList<Object> {
    final Object[] items;

    /**
     * Keeps the array as given, without copying; the shown builder and copyOf methods always pass
     * it a new array.
     */
    UnmodifiableArrayList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
