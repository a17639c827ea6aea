package unnamed;

/** Kind 9: runs a loader's release callback on the loader thread. */
public final class ta implements Runnable {
    public final int kind;
    public final xr0 callback;

    public ta(int kind, xr0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLoaderReleased();
    }
}
