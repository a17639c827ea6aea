package unnamed;

import java.util.AbstractList;

/** An unmodifiable list over an array it alone holds. */
public final class UnmodifiableArrayList extends AbstractList<Object> {
    final Object[] a;

    UnmodifiableArrayList(Object[] items) {
        this.a = items;
    }

    @Override
    public Object get(int index) {
        return a[index];
    }

    @Override
    public int size() {
        return a.length;
    }
}
