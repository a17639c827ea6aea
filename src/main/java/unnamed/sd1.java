package unnamed;

/** A callback that learns of one success (with its value) or one failure. */
public interface sd1 {
    void b(Object value);

    void p(Exception exception);
}
