package unnamed;

import java.io.IOException;

/** Something that can surface an error it is holding. */
public interface zr0 {
    /** Throws the held error, if there is one to report. */
    void e() throws IOException;
}
