package unnamed;

/** What a recording does while the app is hidden. */
public enum PauseMode {
    /** Keeps recording. */
    NONE,
    /** Pauses when hidden and stays paused. */
    PAUSE,
    /** Pauses when hidden and resumes when shown again. */
    PAUSE_RESUME
}
