package unnamed;

import devicerecorder.RecordEngine;

/** A recording: its options, its state and the engine that records it. It starts recording. */
public final class RecordingSession {
    public final RecordOptions options;
    public final RecordEngine engine;
    public RecordState state = RecordState.RECORD;

    public RecordingSession(RecordOptions options, RecordEngine engine) {
        this.options = options;
        this.engine = engine;
    }
}
