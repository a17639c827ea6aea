/*
 * Converts Android key events into binary key data messages and keeps the map of held keys needed
 * to pair each release with its press. handleEvent decides the event type from that map, builds
 * the packet and passes the Dart reply to the callback. KeyboardChannel reads the same map to
 * answer getKeyboardState.
 */
package unnamed;

import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Sends each key event to the Dart side as a key data packet on "flutter/keydata" and keeps which
 * keys are held down (b: physical key to logical key). Keys are named in the Android plane: the
 * physical key by its scan code (the key code when there is none), the logical key by the
 * character it types, else by its key code.
 */
public final class KeyDataResponder implements KeyResponder {
    private static final long ANDROID_PLANE = 0x01100000000L;

    public final ChannelHost messenger;
    /**
     * Keyed by physical key. A key is added on its down event and removed on its matching up
     * event.
     */
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();

    public KeyDataResponder(ChannelHost messenger) {
        this.messenger = messenger;
    }

    /**
     * The packet is seven little-endian longs (character byte count, time in microseconds, type
     * 0 down / 1 up / 2 repeat, physical key, logical key, synthesized, device type) and then the
     * character in UTF-8. A reply whose first byte is not 0 means handled. A release of a key that
     * is not held is dropped and counts as handled.
     */
    @Override
    public void handleEvent(KeyEvent event, KeyEventCallback callback) {
        int action = event.getAction();
        // Any action other than down or up is not sent and counts as unhandled.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false);
            return;
        }
        // A scan code of 0 falls back to the key code, so every physical key gets a value in the
        // Android plane.
        long physical = ANDROID_PLANE | (event.getScanCode() != 0 ? event.getScanCode() : event.getKeyCode());
        // Meta state 0 gives the unmodified character, and it is then lower-cased, so shift-a and
        // a share the logical key "a".
        int plain = event.getUnicodeChar(0);
        long logical = plain != 0 ? Character.toLowerCase(plain) : ANDROID_PLANE | event.getKeyCode();
        Long held = pressedKeys.get(physical);
        long type;
        byte[] character = new byte[0];
        if (action == KeyEvent.ACTION_DOWN) {
            // A down event while the key is already held is sent as a repeat (2).
            type = held == null ? 0 : 2;
            pressedKeys.put(physical, logical);
            // The typed character uses the event's own meta state, so shift-a sends "A" while the
            // logical key stays "a".
            if (event.getUnicodeChar() != 0) {
                character = new String(Character.toChars(event.getUnicodeChar())).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            if (held == null) {
                callback.onKeyEventHandled(true);
                return;
            }
            type = 1;
            // The release reuses the logical key stored at the press, so a modifier change in
            // between cannot make the two differ.
            logical = held;
            pressedKeys.remove(physical);
        }
        // Seven 8-byte header fields plus the character bytes, so "a" needs 56 + 1 = 57 bytes.
        ByteBuffer packet = ByteBuffer.allocateDirect(7 * 8 + character.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putLong(character.length).putLong(event.getEventTime() * 1000).putLong(type)
                .putLong(physical).putLong(logical).putLong(0).putLong(0).put(character).flip();
        // A null or empty reply counts as not handled.
        messenger.send("flutter/keydata", packet, reply -> callback.onKeyEventHandled(
                reply != null && reply.capacity() > 0 && reply.get(0) != 0));
    }
}
