/*
 * Binds a completion listener to the executor it must run on.
 */
package unnamed;

import java.util.concurrent.Executor;

/** A listener and the executor it runs on. */
public final class ListenerRegistration {
    private final Executor executor;
    private final OnCompleteListener listener;

    public ListenerRegistration(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(Task task) {
        // The listener runs on the executor, not on the thread that completed the task.
        executor.execute(() -> listener.onComplete(task));
    }
}
