/*
 * The holder's side of one task. The TaskImpl is created along with the source and never replaced.
 */
package unnamed;

/** The source of a task: whoever holds it completes task. */
public final class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();
}
