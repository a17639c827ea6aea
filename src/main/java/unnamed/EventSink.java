/*
 * The three outcomes a stream reports: a value, an error with a code, message and details, or its
 * end.
 */
package unnamed;

/** Where an event stream sends its events. */
public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
