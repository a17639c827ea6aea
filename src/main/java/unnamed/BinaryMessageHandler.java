/*
 * Callback for incoming channel messages; each call gets its own reply to answer.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Handles one encoded message that arrived on a channel, answering through reply. */
public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
