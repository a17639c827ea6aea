/*
 * Sets the shared pause flag held in owner.primary: 1 for kind 0 and 0 for kind 1. owner.primary
 * must be an AudioPauseState, or run throws ClassCastException.
 */
package unnamed;

/**
 * A focus callback of the audio session MultiHandler: kind 0 runs when focus is lost and marks
 * the session paused, kind 1 runs when focus comes back and marks it running again.
 */
public final class AudioFocusCallback implements Runnable {
    public final MultiHandler owner;
    public final int kind;

    public AudioFocusCallback(MultiHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AudioPauseState) owner.primary).state = kind == 0 ? 1 : 0;
    }
}
