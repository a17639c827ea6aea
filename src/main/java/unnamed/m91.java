package unnamed;

import java.util.AbstractList;

/** An unmodifiable list over an array it alone holds. */
public final class m91 extends AbstractList<Object> {
    final Object[] a;

    m91(Object[] items) {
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
