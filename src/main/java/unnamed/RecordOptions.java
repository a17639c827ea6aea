package unnamed;

/** The options of a recording session. */
public final class RecordOptions {
    public final PauseMode pauseMode;

    public RecordOptions(PauseMode pauseMode) {
        this.pauseMode = pauseMode;
    }
}
