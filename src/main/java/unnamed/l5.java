package unnamed;

/** The pause state of an audio session: 1 while paused by a loss of audio focus, else 0. */
public final class l5 {
    public volatile int a;

    public l5(int a) {
        this.a = a;
    }
}
