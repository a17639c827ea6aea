// Stands in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the messenger
// between the app and its Dart code. Here the caller plays the Dart side: it sends messages to the
// app's handlers, installs the Dart side's answers and sees what the app sent.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelHost;
import unnamed.BinaryMessageHandler;
import unnamed.BinaryReply;

public class DartExecutor implements ChannelHost {

    /** A message the app sent: its channel and its bytes (null for an empty message). */
    public static final class Message {
        public final String channel;
        public final byte[] message;

        Message(String channel, byte[] message) {
            this.channel = channel;
            this.message = message;
        }
    }

    /** What the app sent, in order. */
    public final List<Message> sent = new ArrayList<>();
    /** The handlers the app registered, by channel. */
    public final Map<String, BinaryMessageHandler> appHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        byte[] bytes = null;
        if (message != null) {
            bytes = new byte[message.remaining()];
            message.duplicate().get(bytes);
        }
        // Every message is recorded, and with no Dart handler installed a reply gets null;
        // Flutter's DartExecutor passes messages to the running Dart code instead.
        sent.add(new Message(channel, bytes));
        BinaryMessageHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.a(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            appHandlers.remove(channel);
        } else {
            appHandlers.put(channel, handler);
        }
    }

    /** The Dart side sends a message to the handler the app registered; none answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = appHandlers.get(channel);
        if (handler == null) {
            reply.a(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** Installs the Dart side's answer to what the app sends on the channel. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }
}
