/*
 * A start-up run, not a check: it launches MainActivity under Robolectric and prints its
 * notification channels, its sounds and the channel handlers it registered. It passes unless setup
 * throws.
 */
package com.zawag.zawag;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (MainActivity under Robolectric) and prints what it set up. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Notification channels:");
        for (NotificationChannel c : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
            System.out.println("  " + c.getId() + " \"" + c.getName() + "\" sound=" + c.getSound());
        }
        // The device reports each sound loaded; Robolectric leaves that to its caller.
        for (Map.Entry<?, ?> sound : ((Map<?, ?>) app.soundPlayer.soundIds).entrySet()) {
            // Each sound key k maps to the raw resource zawag_k; for example, message maps to
            // zawag_message.
            int res = app.getResources().getIdentifier("zawag_" + sound.getKey(), "raw", app.getPackageName());
            // Reported as a successful load, so that loadedCount counts every sound.
            shadowOf(app.soundPlayer.soundPool).notifyResourceLoaded(res, true);
        }
        System.out.println("Sounds (name=sound id): " + app.soundPlayer.soundIds + ", loaded: " + app.soundPlayer.loadedCount);
        // Prints the channel names that the activity registered with the Dart executor.
        System.out.println("Channel handlers registered: " + app.getFlutterEngine().getDartExecutor().appHandlers.keySet());
    }
}
