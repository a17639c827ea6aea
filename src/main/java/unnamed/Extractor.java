/*
 * Implemented by each container-format extractor. ExtractorsFactory builds lists of them, and each
 * one decides from peeked bytes whether it fits a stream.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** An extractor of one container format. */
public interface Extractor {
    /** Whether the stream is of this extractor's format, judged from peeked bytes only. */
    boolean sniff(ExtractorInput input) throws IOException;

    /** The extractor doing the work (this one, unless it wraps another). */
    default Extractor getUnderlyingImplementation() {
        // ExtractorName reads this, so a wrapper that overrides it is named after the extractor it
        // wraps.
        return this;
    }

    /** Details of why the last sniff failed; none by default. */
    default List getSniffFailureDetails() {
        return Collections.emptyList();
    }

    /** Hands the extractor the output it writes its tracks to. */
    void init(StreamOutput output);
}
