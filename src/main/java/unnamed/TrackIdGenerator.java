/*
 * Produces first, first+increment, first+2*increment and so on, with d holding the latest id. For
 * example, first 1 and increment 2 give 1, 3, 5 on successive calls to a().
 */
package unnamed;

/** Hands out track ids: first, then each increment further on. */
public final class TrackIdGenerator {
    final int firstTrackId;
    final int increment;
    /** The current id; Integer.MIN_VALUE until a() is first called. */
    public int d = Integer.MIN_VALUE;

    public TrackIdGenerator(int firstTrackId, int increment) {
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    /** Moves to a new id. */
    public void a() {
        d = d == Integer.MIN_VALUE ? firstTrackId : d + increment;
    }

    /** Fails when no id has been made yet. */
    public void b() {
        // Integer.MIN_VALUE doubles as the not-yet-started marker, and b() checks for exactly that
        // value.
        if (d == Integer.MIN_VALUE) {
            throw new IllegalStateException("a() must be called before ids are read.");
        }
    }
}
