package unnamed;

import java.nio.ByteBuffer;

/**
 * A method channel of kind 1: calls on the named channel are decoded with the standard method
 * codec, and a handler's answers are encoded back as reply envelopes.
 */
public final class PluginChannel implements my0 {
    public final ChannelHost messenger;
    public final String name;
    public final int kind;
    public final oy0 codec = new oy0();
    public zf handler;

    public PluginChannel(ChannelHost messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.kind = kind;
    }

    /** Registers the handler for calls from the Dart side; null removes it. */
    public void setHandler(zf handler) {
        this.handler = handler;
        messenger.setMessageHandler(name, handler == null ? null : this);
    }

    /** Calls a method on the Dart side, without waiting for its answer. */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, codec.encodeMethodCall(new xb0(method, arguments)), null);
    }

    @Override
    public void A(ByteBuffer message, final zr reply) {
        handler.x(codec.i(message), new q90() {
            @Override
            public void a() {
                reply.a(null);
            }

            @Override
            public void b(String errorCode, String errorMessage, Object errorDetails) {
                reply.a(codec.f(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void c(Object result) {
                reply.a(codec.b(result));
            }
        });
    }
}
