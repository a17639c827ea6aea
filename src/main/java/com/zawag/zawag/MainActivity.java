/*
 * Bridges the Flutter engine to native features. configureFlutterEngine builds the sound player
 * and the channel once the engine exists. The channel handler runs the admin-notification and
 * update calls and answers each through result. onNewIntent pushes the new intent's extras to the
 * Dart side, while the launching intent's extras are only pulled, through takeLaunchExtras, so the
 * Dart side reads them when it is ready.
 */
package com.zawag.zawag;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;

import java.util.HashMap;

import unnamed.AdminNotifications;
import unnamed.AppUpdater;
import unnamed.NotificationSoundPlayer;
import unnamed.PluginChannel;

/**
 * The start: joins the in-app sounds and the "zawag/native" channel to the engine, and hands the
 * extras that the notifications put on its intent on to the Dart side.
 */
public class MainActivity extends FlutterActivity {
    NotificationSoundPlayer soundPlayer;
    PluginChannel nativeChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        DartExecutor dartExecutor = flutterEngine.getDartExecutor();
        soundPlayer = new NotificationSoundPlayer(this, dartExecutor);
        // onNewIntent calls invokeMethod on this field, so it relies on configureFlutterEngine
        // having run first.
        nativeChannel = new PluginChannel(dartExecutor, "zawag/native", 1);
        nativeChannel.setHandler((call, result) -> {
            try {
                // Names not listed go to default and answer through result.a() without running
                // anything.
                switch ((String) call.q) {
                    case "postAdminNotifications" ->
                            AdminNotifications.postNotifications(this, new JSONObject((String) call.r));
                    case "cancelAdminNotifications" -> AdminNotifications.cancelAll(this);
                    case "scheduleUpdateCheck" -> AppUpdater.scheduleUpdateCheck(this, (String) call.r);
                    case "showUpdatedNotification" -> AppUpdater.showUpdatedNotification(this);
                    case "takeLaunchExtras" -> {
                        result.c(launchExtras(getIntent()));
                        return;
                    }
                    default -> {
                        result.a();
                        return;
                    }
                }
                // Calls that ran without throwing all answer null here; the two early returns keep
                // a call from being answered twice.
                result.c(null);
            } catch (Exception e) {
                // Any exception, including a bad JSON string or a failed cast, comes back with
                // code "error" and its message.
                result.b("error", e.getMessage(), null);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes a later takeLaunchExtras read the newest extras rather
        // than the launch ones.
        setIntent(intent);
        nativeChannel.invokeMethod("onNotificationIntent", launchExtras(intent));
    }

    /** The notification extras of an intent: the OTP conversation to open and the update flag. */
    private static HashMap<String, Object> launchExtras(Intent intent) {
        // Missing extras come out as null for otpConversation and false for zawagUpdate, so the
        // map always has both keys.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("otpConversation", intent.getStringExtra("otpConversation"));
        extras.put("zawagUpdate", intent.getBooleanExtra("zawagUpdate", false));
        return extras;
    }
}
