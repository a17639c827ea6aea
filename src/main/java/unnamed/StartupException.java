/*
 * Unchecked wrapper that lets initializer failures travel up without being declared as checked
 * exceptions.
 */
package unnamed;

/** A start-up initializer could not be found or run; the cause tells why. */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
