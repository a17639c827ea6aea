package unnamed;

/** A callback that learns of one success (with its value) or one failure. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Exception exception);
}
