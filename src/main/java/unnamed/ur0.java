package unnamed;

import java.io.IOException;

/** Receives the end of a load on the looper that started it. */
public interface ur0 {
    void onLoadCompleted(wr loadable, long elapsedRealtimeMs, long loadDurationMs);

    /** released is true when the loader is shutting down. */
    void onLoadCanceled(wr loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /** Decides what the loader does about the error; errorCount counts this one. */
    sr0 onLoadError(wr loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
