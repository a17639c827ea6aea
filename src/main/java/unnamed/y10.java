package unnamed;

/** The source of an event stream. */
public interface y10 {
    /** The Dart side listens: start sending events to the sink. */
    void E(w10 sink);

    /** The Dart side stopped listening, or a new listen replaced this stream. */
    void onCancel();
}
