package unnamed;

/** The source of an event stream. */
public interface StreamHandler {
    /** The Dart side listens: start sending events to the sink. */
    void E(EventSink sink);

    /** The Dart side stopped listening, or a new listen replaced this stream. */
    void onCancel();
}
