package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** An extractor of one container format. */
public interface g40 {
    /** Whether the stream is of this extractor's format, judged from peeked bytes only. */
    boolean b(pv input) throws IOException;

    /** The extractor doing the work (this one, unless it wraps another). */
    default g40 c() {
        return this;
    }

    /** Details of why the last sniff failed; none by default. */
    default List f() {
        return Collections.emptyList();
    }

    /** Hands the extractor the output it writes its tracks to. */
    void l(u61 output);
}
