/*
 * Answers the keyboard state query from the key data responder's map of held keys, encoding the
 * reply with the standard method codec.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The "flutter/keyboard" method channel. getKeyboardState answers the keys held down, as the key
 * data responder of the keyboard manager keeps them (physical key to logical key); with no
 * manager yet the answer is an empty map. Other methods are not implemented.
 */
public final class KeyboardChannel implements BinaryMessageHandler {
    private final StandardMethodCodec codec = new StandardMethodCodec();
    public MultiHandler keyboardManager;

    public KeyboardChannel(ChannelHost messenger) {
        // Registers in the constructor, so messages can arrive before keyboardManager is set.
        messenger.setMessageHandler("flutter/keyboard", this);
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        if (!"getKeyboardState".equals(codec.i(message).q)) {
            // Any other method gets a null reply.
            reply.a(null);
            return;
        }
        // A fresh map is filled, so the reply is a snapshot of the held keys.
        HashMap<Long, Long> pressed = new HashMap<>();
        if (keyboardManager != null) {
            // Takes the first responder in keyboardManager.primary to be the KeyDataResponder.
            pressed.putAll(((KeyDataResponder) ((KeyResponder[]) keyboardManager.primary)[0]).pressedKeys);
        }
        reply.a(codec.b(pressed));
    }
}
