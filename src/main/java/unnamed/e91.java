package unnamed;

/** A mutable reference, so a listener can be handed the object that holds it. */
public final class e91 {
    public Object p;
}
