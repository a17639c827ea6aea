package unnamed;

/** What a visibility change does to the recording. CallbackDispatcher relies on this order. */
public enum RecordAction {
    Pause,
    Resume
}
