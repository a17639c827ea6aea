// Stands in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine: it only holds the
// messenger (DartExecutor) through which the app talks to its Dart side.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    /**
     * Flutter's engine also runs Dart code.
     */
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
