/*
 * Connects a Callable to a task: running it completes the task once, with either the callable's
 * return value or what the callable threw.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Runs a callable and completes the task with its result or its exception. */
public final class TaskRunnable implements Runnable {
    private final TaskImpl task;
    private final Callable callable;

    /** kind 19 (with the flag false) is the only role of the merged original that is used. */
    public TaskRunnable(TaskImpl task, Callable callable, int kind, boolean flag) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            // Checked and runtime exceptions are stored as they are.
            task.setException(e);
        } catch (Throwable t) {
            // Errors and other throwables that are not Exceptions are wrapped in a
            // RuntimeException, because setException accepts only an Exception.
            task.setException(new RuntimeException(t));
        }
    }
}
