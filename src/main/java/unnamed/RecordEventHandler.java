package unnamed;

/** Handles the events of a recording. */
public interface RecordEventHandler {
    void handle(RecordEvent event);
}
