/*
 * Task whose state is guarded by its own monitor, while its listeners wait in a separate Listeners
 * queue with its own lock. Completion sets the outcome under the task lock and then flushes the
 * listeners outside it. Adding a listener to a task that is already complete flushes at once, so a
 * listener runs whether it was registered before or after completion.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** A task completed once, through setResult or setException; completing runs its listeners. */
public final class TaskImpl extends Task {
    public final Listeners listeners = new Listeners();
    /**
     * Read by isSuccessful. Setting it makes a completed task count as unsuccessful even when it
     * has no exception.
     */
    public boolean isCanceled;
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !isCanceled && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public void addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        listeners.registerListener(new ListenerRegistration(executor, listener));
        // The listener is registered before completion is checked. If completion happens between
        // the two steps, either this flush or the completer's flush runs the new listener.
        notifyListeners();
    }

    @Override
    public void addOnFailureListener(Executor executor, OnCompleteListener listener) {
        // Wraps the listener so that it runs only when an exception is present; a canceled task
        // without an exception does not trigger it.
        listeners.registerListener(new ListenerRegistration(executor, task -> {
            if (task.getException() != null) {
                listener.onComplete(task);
            }
        }));
        notifyListeners();
    }

    public void setResult(Object result) {
        synchronized (this) {
            // Rejects a second completion; the outcome is written only after this check passes.
            Preconditions.checkState(!complete);
            complete = true;
            this.result = result;
        }
        // Listeners are flushed after the task lock is released, so listener code never runs while
        // holding it.
        listeners.flush(this);
    }

    public void setException(Exception exception) {
        synchronized (this) {
            Preconditions.checkState(!complete);
            complete = true;
            this.exception = exception;
        }
        listeners.flush(this);
    }

    /** Runs the registered listeners if the task is already complete; otherwise completing will. */
    public void notifyListeners() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    /** The listeners waiting for a task; each one runs once, in the order registered. */
    public static final class Listeners {
        private final ArrayDeque<ListenerRegistration> queue = new ArrayDeque<>();
        /**
         * Set while one thread drains the queue. A flush started meanwhile returns at once and
         * leaves the work to that thread.
         */
        private boolean flushing;

        public synchronized void registerListener(ListenerRegistration registration) {
            queue.add(registration);
        }

        /** Hands each waiting listener the completed task; one flush at a time drains the queue. */
        void flush(Task task) {
            synchronized (this) {
                if (flushing) {
                    return;
                }
                flushing = true;
            }
            // Each registration is taken under the lock but run outside it, so listeners added
            // during a flush are picked up by the same loop.
            while (true) {
                ListenerRegistration registration;
                synchronized (this) {
                    registration = queue.poll();
                    // flushing is cleared in the same locked block that finds the queue empty. A
                    // listener registered just after that is therefore run by its own
                    // notifyListeners call and not lost.
                    if (registration == null) {
                        flushing = false;
                        return;
                    }
                }
                registration.onComplete(task);
            }
        }
    }
}
