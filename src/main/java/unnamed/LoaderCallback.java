/*
 * Callbacks a loader makes as a Loadable's load ends: completed, canceled, or failed, where the
 * returned LoadErrorAction chooses the next step. Each gets the end time and the load's duration.
 */
package unnamed;

import java.io.IOException;

/** Receives the end of a load on the looper that started it. */
public interface LoaderCallback {
    void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    /** released is true when the loader is shutting down. */
    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /** Decides what the loader does about the error; errorCount counts this one. */
    LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
            IOException error, int errorCount);
}
