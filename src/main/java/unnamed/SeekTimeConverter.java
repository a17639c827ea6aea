/*
 * Single-method mapping that a seek calls to turn a playback time into the stream's own time
 * units.
 */
package unnamed;

/** Turns a playback time into the stream's own time scale. */
public interface SeekTimeConverter {
    long toTargetTime(long timeUs);
}
