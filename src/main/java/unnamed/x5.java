package unnamed;

/** A start-up initializer could not be found or run; the cause tells why. */
public final class x5 extends RuntimeException {
    public x5(Throwable cause) {
        super(cause);
    }
}
