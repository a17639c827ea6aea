package unnamed;

import java.util.Arrays;

/** Builds an m91. */
public final class ol0 {
    Object[] a;
    int b;

    public ol0(int expectedSize) {
        this.a = new Object[expectedSize];
    }

    /** Adds all the items. */
    public ol0 c(Iterable items) {
        for (Object item : items) {
            if (b == a.length) {
                a = Arrays.copyOf(a, Math.max(4, b * 2));
            }
            a[b++] = item;
        }
        return this;
    }

    public m91 f() {
        return new m91(Arrays.copyOf(a, b));
    }
}
