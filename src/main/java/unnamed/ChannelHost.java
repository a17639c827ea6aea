package unnamed;

import java.nio.ByteBuffer;

/**
 * The binary messenger between this side and the Dart side: named channels carry encoded
 * messages one way and replies the other.
 */
public interface ChannelHost {
    /** Sends an encoded message to the Dart side; the reply, if any, comes back through reply. */
    void send(String channel, ByteBuffer message, BinaryReply reply);

    /** Installs the handler for messages that the Dart side sends on the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
