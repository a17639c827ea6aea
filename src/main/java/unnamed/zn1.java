package unnamed;

/** The source of a task: whoever holds it completes a. */
public final class zn1 {
    public final TaskImpl a = new TaskImpl();
}
