package unnamed;

/** The answer to a method call: exactly one of these is called once. */
public interface MethodResult {
    /** The method is not implemented. */
    void a();

    /** The call failed. */
    void b(String errorCode, String errorMessage, Object errorDetails);

    /** The call succeeded with this result. */
    void c(Object result);
}
