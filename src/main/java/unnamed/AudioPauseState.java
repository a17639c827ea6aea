/*
 * Holds one pause flag shared between threads; volatile makes each write seen by readers.
 */
package unnamed;

/** The pause state of an audio session: 1 while paused by a loss of audio focus, else 0. */
public final class AudioPauseState {
    public volatile int state;

    public AudioPauseState(int state) {
        this.state = state;
    }
}
