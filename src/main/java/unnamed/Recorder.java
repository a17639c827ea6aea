package unnamed;

/** Records through its current session, if any, and pauses and resumes it. */
public final class Recorder {
    public RecordingSession currentSession;

    /** Resumes the current session if it is paused. */
    public void resume() {
        RecordingSession session = currentSession;
        if (session != null && session.state == RecordState.PAUSE) {
            setState(session, RecordState.RECORD);
        }
    }

    /** Moves the session to the state, pausing or resuming its engine to match. */
    public void setState(RecordingSession session, RecordState state) {
        if (state == RecordState.PAUSE) {
            session.engine.pause();
        } else {
            session.engine.resume();
        }
        session.state = state;
    }
}
