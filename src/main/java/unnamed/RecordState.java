package unnamed;

/** The state of a recording session. */
public enum RecordState {
    RECORD,
    PAUSE
}
