package unnamed;

import java.io.IOException;

/** Something that can surface an error it is holding. */
public interface ErrorThrower {
    /** Throws the held error, if there is one to report. */
    void maybeThrowError() throws IOException;
}
