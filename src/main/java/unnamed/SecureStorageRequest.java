/*
 * Pairs an incoming method call with the result it must be answered on, and turns any failure into
 * an error reply on that result.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A secure storage method call and the result it is answered on. */
public final class SecureStorageRequest {
    public final MethodCall call;
    public final MethodResult result;

    public SecureStorageRequest(MethodCall call, MethodResult result) {
        this.call = call;
        this.result = result;
    }

    /** Answers the failure as an error with the method name and the stack trace. */
    public void reportError(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        // The error code is fixed, the message slot carries the method name cast from call.q, and
        // the details carry the full stack trace text.
        result.b("Exception encountered", (String) call.q, trace.toString());
    }
}
