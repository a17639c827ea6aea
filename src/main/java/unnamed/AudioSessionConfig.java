package unnamed;

/** What an audio session turns on while active. */
public final class AudioSessionConfig {
    /** Audio focus handling. */
    public AudioFocusMode q;
    /** Mutes the device's other audio streams. */
    public boolean j;
    /** Turns the speakerphone on. */
    public boolean m;
    /** The AudioManager mode to use; 0 leaves the mode alone. */
    public int n;
}
