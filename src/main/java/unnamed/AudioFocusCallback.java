package unnamed;

/**
 * A focus callback of the audio session MultiHandler: kind 0 runs when focus is lost and marks
 * the session paused, kind 1 runs when focus comes back and marks it running again.
 */
public final class AudioFocusCallback implements Runnable {
    public final MultiHandler a;
    public final int b;

    public AudioFocusCallback(MultiHandler a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        ((AudioPauseState) a.primary).a = b == 0 ? 1 : 0;
    }
}
