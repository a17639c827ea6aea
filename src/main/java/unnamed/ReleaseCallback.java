package unnamed;

/** Told on the loader thread once the loader has been shut down. */
public interface ReleaseCallback {
    void onLoaderReleased();
}
