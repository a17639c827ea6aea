package unnamed;

/** Handles a decoded method call and answers through the result. */
public interface zf {
    void x(xb0 call, q90 result);
}
