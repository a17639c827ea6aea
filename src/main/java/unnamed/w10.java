package unnamed;

/** Where an event stream sends its events. */
public interface w10 {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
