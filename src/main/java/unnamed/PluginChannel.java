package unnamed;

import java.nio.ByteBuffer;

/**
 * A method channel of kind 1: calls on the named channel are decoded with the standard method
 * codec, and a handler's answers are encoded back as reply envelopes.
 */
public final class PluginChannel implements BinaryMessageHandler {
    public final ChannelHost messenger;
    public final String name;
    public final int kind;
    public final StandardMethodCodec codec = new StandardMethodCodec();
    public MethodCallHandler handler;

    public PluginChannel(ChannelHost messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.kind = kind;
    }

    /** Registers the handler for calls from the Dart side; null removes it. */
    public void setHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setMessageHandler(name, handler == null ? null : this);
    }

    /** Calls a method on the Dart side, without waiting for its answer. */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), null);
    }

    @Override
    public void onMessage(ByteBuffer message, final BinaryReply reply) {
        handler.onMethodCall(codec.i(message), new MethodResult() {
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
