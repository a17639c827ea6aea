/*
 * A single-method callback, so a lambda can receive the reported error.
 */
package unnamed;

/** Handles an error. */
public interface ErrorHandler {
    void onError(Throwable error);
}
