package unnamed;

import java.io.IOException;

/** Work that a loader runs on its loader thread. */
public interface Loadable {
    /** Does the work; may block. A cancelLoad call from another thread should end it early. */
    void load() throws IOException;

    /** Asks a running load to stop. */
    void cancelLoad();
}
