/*
 * One shared direct executor for listeners, so running them needs no extra threads.
 */
package unnamed;

public final class TaskExecutors {
    private TaskExecutors() {}

    /** Runs listeners on the thread that completes the task. */
    public static final TaskExecutor executor = new TaskExecutor();
}
