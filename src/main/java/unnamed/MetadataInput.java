/*
 * Carries one ByteBuffer of undecoded metadata to MetadataDecoder.decode.
 */
package unnamed;

import java.nio.ByteBuffer;

/** A block of metadata bytes waiting to be decoded. */
public final class MetadataInput {
    public final ByteBuffer data;

    public MetadataInput(ByteBuffer data) {
        this.data = data;
    }
}
