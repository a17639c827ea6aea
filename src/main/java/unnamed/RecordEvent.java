package unnamed;

/** An event of a recording, handed to a RecordEventHandler. */
public final class RecordEvent {
}
