// Stands in for the Flutter engine's io.flutter.embedding.android.FlutterActivity, the host of the
// app's screens: on create it builds the engine, installs the device stand-ins as the device would
// have them, and lets the app configure the engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        // Flutter's FlutterActivity installs no keystore provider; this one does so before
        // configuring.
        devicekeystore.AndroidKeyStoreStandIn.install();
        configureFlutterEngine(flutterEngine);
    }

    /** Joins the app's handlers to the engine; the app overrides it. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
