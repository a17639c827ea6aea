/*
 * Lets a player ask whether it can seek in a stream, where to read from for a time, and how long
 * the stream lasts.
 */
package unnamed;

/** Maps playback times to the byte positions a stream can be read from. */
public interface SeekMap {
    boolean isSeekable();

    /** The points to start reading from to reach timeUs. */
    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
