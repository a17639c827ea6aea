/*
 * Plain mutable state with no logic of its own; its fields are public and set directly.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

/**
 * The Flutter engine loader: whether its initialization has been started (a) and completed (b),
 * the engine's native bridge (f) and the pool its background loading runs on (g).
 */
public final class c90 {
    public boolean a;
    public boolean b;
    public FlutterJNI f;
    public ExecutorService g;
}
