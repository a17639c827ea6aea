/*
 * Collects items into a growing array, then build copies exactly size of them into an
 * UnmodifiableArrayList.
 */
package unnamed;

import java.util.Arrays;

/** Builds an UnmodifiableArrayList. */
public final class UnmodifiableListBuilder {
    Object[] elements;
    int size;

    public UnmodifiableListBuilder(int expectedSize) {
        this.elements = new Object[expectedSize];
    }

    /** Adds all the items. */
    public UnmodifiableListBuilder addAll(Iterable items) {
        for (Object item : items) {
            // When the array is full its capacity doubles, with at least 4: from expectedSize 0 it
            // grows to 4, then 8, then 16.
            if (size == elements.length) {
                elements = Arrays.copyOf(elements, Math.max(4, size * 2));
            }
            elements[size++] = item;
        }
        return this;
    }

    public UnmodifiableArrayList build() {
        // Trimmed to size, so the built list shares no array with the builder and later addAll
        // calls leave it unchanged.
        return new UnmodifiableArrayList(Arrays.copyOf(elements, size));
    }
}
