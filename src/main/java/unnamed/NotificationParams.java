/*
 * Reads a push message's parameters from its Bundle, or sends key events through a ChannelHost;
 * each method casts source to the type its role needs. The parameter getters all go through
 * getString, so the older "gcm.notification." keys work everywhere, and the numeric and JSON
 * getters log and return null on unreadable values; JSON-valued keys are parsed by jsonArray.
 * sendKeyEvent encodes a KeyEvent as JSON, sends it, and turns the reply into one
 * onKeyEventHandled call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * source is what this reads or talks through: a push message's Bundle (push-message parameters), or
 * the messenger (the key event channel). Each role's members are in its section below.
 */
public class NotificationParams {
    /**
     * A Bundle for the parameter methods, a ChannelHost for sendKeyEvent; calling the other role's
     * methods throws ClassCastException.
     */
    public final Object source;

    public NotificationParams(Object source) {
        this.source = source;
    }

    // ── Push-message parameters ──

    /** A flag of the message: "1" or "true" (in any case). */
    public boolean getBoolean(String key) {
        // parseBoolean ignores case and gives false for null, so "TRUE" is true while "yes", "0"
        // or a missing key is false.
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * The string under key. A "gcm.n." key that the message lacks is also looked for under the
     * older prefix "gcm.notification.".
     */
    public String getString(String key) {
        Bundle data = (Bundle) source;
        // With "gcm.n.title" absent but "gcm.notification.title" present, the latter is read;
        // substring(6) drops "gcm.n.". When neither exists the original key is read and gives
        // null.
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            String oldKey = "gcm.notification." + key.substring(6);
            if (data.containsKey(oldKey)) {
                key = oldKey;
            }
        }
        return data.getString(key);
    }

    /**
     * The text under key, or else its localized form: the string resource named under
     * key + "_loc_key", formatted with the JSON array of arguments under key + "_loc_args".
     * Null when neither gives a text.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String text = getString(key);
        // A non-empty direct text wins; an empty string falls through to the localized form.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        // The _loc_key and _loc_args lookups also go through getString, so they get the same
        // older-prefix fallback.
        String resName = getString(key + "_loc_key");
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource has that name.
        int resId = resources.getIdentifier(resName, "string", packageName);
        if (resId == 0) {
            Log.w("NotificationParams", key + "_loc_key resource not found: " + resName + " Default value will be used.");
            return null;
        }
        JSONArray args = jsonArray(key + "_loc_args");
        if (args == null) {
            return resources.getString(resId);
        }
        Object[] formatArgs = new Object[args.length()];
        // Every argument becomes a string via optString, so a JSON number 3 is passed as "3".
        for (int i = 0; i < formatArgs.length; i++) {
            formatArgs[i] = args.optString(i);
        }
        try {
            // A resource "%1$s new messages" with args ["3"] gives "3 new messages"; fewer args
            // than placeholders throw MissingFormatArgumentException, which gives null.
            return resources.getString(resId, formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + key + ": " + Arrays.toString(formatArgs) + " Default value will be used.");
            return null;
        }
    }

    /** The integer under key, or null when it is missing or not a number. */
    public Integer getInteger(String key) {
        String value = getString(key);
        // An empty string counts as missing; "12" gives 12 while "1.5" or " 12" is logged and
        // gives null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + key + "(" + value + ") into an int");
            }
        }
        return null;
    }

    /** The event time in milliseconds, or null when it is missing or not a number. */
    public Long getEventTime() {
        // Parsed like getInteger but as a long, so millisecond timestamps beyond int range fit.
        String value = getString("gcm.n.event_time");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of gcm.n.event_time(" + value + ") into a long");
            }
        }
        return null;
    }

    /** The vibration pattern from a JSON array of at least two timings in milliseconds, or null. */
    public long[] getVibrateTimings() {
        JSONArray timings = jsonArray("gcm.n.vibrate_timings");
        if (timings == null) {
            return null;
        }
        // A single timing such as "[100]" is rejected; "[0,250,250]" gives {0, 250, 250}.
        if (timings.length() <= 1) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
            return null;
        }
        long[] pattern = new long[timings.length()];
        for (int i = 0; i < pattern.length; i++) {
            // optLong gives 0 for an entry that is not a number, so such an entry does not reject
            // the whole pattern.
            pattern[i] = timings.optLong(i);
        }
        return pattern;
    }

    /**
     * The light settings {argb, on ms, off ms} from a JSON array [colour string, on, off], or null
     * when they are missing or invalid.
     */
    public int[] getLightSettings() {
        JSONArray settings = jsonArray("gcm.n.light_settings");
        if (settings == null) {
            return null;
        }
        try {
            // ["#FF0000", 500, 1000] gives {0xFFFF0000, 500, 1000}; any other length, or a colour
            // parseColor rejects, reaches the warning below.
            if (settings.length() == 3) {
                return new int[] {Color.parseColor(settings.optString(0)), settings.optInt(1), settings.optInt(2)};
            }
        } catch (IllegalArgumentException e) {
            // An unparsable colour makes the settings invalid.
        }
        Log.w("NotificationParams", "LightSettings is invalid: " + settings + ". Skipping setting LightSettings");
        return null;
    }

    /** The analytics extras: a copy of the message holding only "google.c.a." keys and "from". */
    public Bundle getAnalyticsExtras() {
        Bundle data = (Bundle) source;
        // Removing from the copy while walking the original's keys never changes the set being
        // iterated; a "google.c.a."-prefixed key and "from" stay, while "gcm.n.title" goes.
        Bundle extras = new Bundle(data);
        for (String key : data.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                extras.remove(key);
            }
        }
        return extras;
    }

    private JSONArray jsonArray(String key) {
        String json = getString(key);
        // A missing or empty value gives null quietly; only malformed JSON is logged.
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + key + ": " + json + ", falling back to default");
            }
        }
        return null;
    }

    // ── Key event channel ──

    /**
     * Sends the event to the Dart side on "flutter/keyevent" as a JSON message and answers with
     * the reply's "handled"; no reply, or one that cannot be read, means not handled. A dead key
     * (a combining accent) sends no character.
     */
    public void sendKeyEvent(KeyEvent event, boolean isKeyUp, KeyEventCallback callback) {
        ByteBuffer message;
        try {
            // plainCodePoint is the character with no meta state applied, codePoint the one with
            // the event's own meta state, such as 'a' and 'A' while Shift is held.
            JSONObject json = new JSONObject()
                    .put("type", isKeyUp ? "keyup" : "keydown")
                    .put("keymap", "android")
                    .put("flags", event.getFlags())
                    .put("plainCodePoint", event.getUnicodeChar(0))
                    .put("codePoint", event.getUnicodeChar())
                    .put("keyCode", event.getKeyCode())
                    .put("scanCode", event.getScanCode())
                    .put("metaState", event.getMetaState())
                    .put("source", event.getSource())
                    .put("deviceId", event.getDeviceId())
                    .put("repeatCount", event.getRepeatCount());
            int codePoint = event.getUnicodeChar();
            // Code point 0 means no character and dead keys carry the COMBINING_ACCENT bit, so
            // neither adds a character; Character.toChars turns a code point above U+FFFF into its
            // surrogate pair.
            if (codePoint != 0 && (codePoint & KeyCharacterMap.COMBINING_ACCENT) == 0) {
                json.put("character", new String(Character.toChars(codePoint)));
            }
            message = ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // A JSON failure while building the message is rethrown unchecked, so nothing is sent
            // and the callback is never called.
            throw new IllegalStateException(e);
        }
        ((ChannelHost) source).send("flutter/keyevent", message, reply -> {
            // handled stays false unless the reply parses and holds a boolean "handled"; a missing
            // field also throws JSONException, which is logged.
            boolean handled = false;
            if (reply != null) {
                try {
                    // Reads all remaining bytes, which moves the reply buffer's position to its
                    // limit.
                    byte[] bytes = new byte[reply.remaining()];
                    reply.get(bytes);
                    handled = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getBoolean("handled");
                } catch (JSONException e) {
                    Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                }
            }
            // Called exactly once for each reply, whatever its content.
            callback.onKeyEventHandled(handled);
        });
    }
}
