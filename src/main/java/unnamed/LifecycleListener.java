/*
 * Pairs start and stop callbacks for the component being watched.
 */
package unnamed;

/** Told when the component it watches starts and stops. */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
