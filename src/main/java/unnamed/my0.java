package unnamed;

import java.nio.ByteBuffer;

/** Handles one encoded message that arrived on a channel, answering through reply. */
public interface my0 {
    void A(ByteBuffer message, zr reply);
}
