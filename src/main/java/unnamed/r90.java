package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A secure storage method call (q) and the result (r) it is answered on. */
public final class r90 {
    public final xb0 q;
    public final q90 r;

    public r90(xb0 q, q90 r) {
        this.q = q;
        this.r = r;
    }

    /** Answers the failure as an error with the method name and the stack trace. */
    public void a(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        r.b("Exception encountered", (String) q.q, trace.toString());
    }
}
