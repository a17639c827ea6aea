package unnamed;

import java.util.Arrays;

/** Builds an UnmodifiableArrayList. */
public final class UnmodifiableListBuilder {
    Object[] a;
    int b;

    public UnmodifiableListBuilder(int expectedSize) {
        this.a = new Object[expectedSize];
    }

    /** Adds all the items. */
    public UnmodifiableListBuilder addAll(Iterable items) {
        for (Object item : items) {
            if (b == a.length) {
                a = Arrays.copyOf(a, Math.max(4, b * 2));
            }
            a[b++] = item;
        }
        return this;
    }

    public UnmodifiableArrayList build() {
        return new UnmodifiableArrayList(Arrays.copyOf(a, b));
    }
}
