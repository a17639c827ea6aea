package unnamed;

/** Kind 9: runs a loader's release callback on the loader thread. */
public final class ReleaseTask implements Runnable {
    public final int kind;
    public final ReleaseCallback callback;

    public ReleaseTask(int kind, ReleaseCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLoaderReleased();
    }
}
