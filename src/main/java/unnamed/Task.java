/*
 * Abstract view of an asynchronous operation. Callers can check whether it is complete, read the
 * result or the exception, or register listeners that run on a chosen executor once the outcome is
 * known. TaskImpl is the concrete form, reached through TaskCompletionSource.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The state and eventual result of an asynchronous operation. */
public abstract class Task {
    public abstract boolean isComplete();

    /** Complete, not canceled, and without an exception. */
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();

    /** The listener runs on the executor once the task completes, whatever its outcome. */
    public abstract void addOnCompleteListener(Executor executor, OnCompleteListener listener);

    /** The listener runs on the executor only if the task fails with an exception. */
    public abstract void addOnFailureListener(Executor executor, OnCompleteListener listener);
}
