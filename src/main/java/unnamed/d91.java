package unnamed;

/** An int holder shared between a listener's events (the window position at a drag's start). */
public final class d91 {
    public int a;
}
