package unnamed;

/** A float holder shared between a listener's events (the touch start of a drag). */
public final class c91 {
    public float a;
}
