/*
 * Callback that receives one encoded reply to a channel message.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Takes the encoded reply to a channel message; null means no answer. */
public interface BinaryReply {
    void a(ByteBuffer reply);
}
