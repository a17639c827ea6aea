/*
 * An immutable decision returned by LoaderCallback.onLoadError and read by LoadTask.handleMessage.
 */
package unnamed;

/**
 * What a loader does after a load error, as its callback answers: type 0 retries, 1 retries with
 * the error count reset to one, 2 stops without an error, 3 stops with a fatal error. A
 * retryDelayMs of -9223372036854775807 (unset) lets the loader pick the delay from the error count.
 */
public final class LoadErrorAction {
    public final int type;
    /**
     * For example, type 0 with an unset delay after the third error waits (3 - 1) * 1000 = 2000
     * ms.
     */
    public final long retryDelayMs;

    /** The loader reads only type and retryDelayMs; the flag plays no part in it. */
    public LoadErrorAction(int type, long retryDelayMs, boolean unused) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }
}
