package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The "flutter/keyboard" method channel. getKeyboardState answers the keys held down, as the key
 * data responder of the keyboard manager q keeps them (physical key to logical key); with no
 * manager yet the answer is an empty map. Other methods are not implemented.
 */
public final class r12 implements my0 {
    private final oy0 codec = new oy0();
    public MultiHandler q;

    public r12(ChannelHost messenger) {
        messenger.setMessageHandler("flutter/keyboard", this);
    }

    @Override
    public void A(ByteBuffer message, zr reply) {
        if (!"getKeyboardState".equals(codec.i(message).q)) {
            reply.a(null);
            return;
        }
        HashMap<Long, Long> pressed = new HashMap<>();
        if (q != null) {
            pressed.putAll(((uo0) ((yo0[]) q.primary)[0]).b);
        }
        reply.a(codec.b(pressed));
    }
}
