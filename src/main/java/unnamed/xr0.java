package unnamed;

/** Told on the loader thread once the loader has been shut down. */
public interface xr0 {
    void onLoaderReleased();
}
