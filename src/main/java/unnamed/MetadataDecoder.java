/*
 * Base for metadata decoders: decode passes the input together with its own ByteBuffer to the
 * subclass's parse, which returns the MetadataList.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Decodes a block of metadata into metadata entries. */
public abstract class MetadataDecoder {

    /** Decodes the bytes the input holds. */
    public final MetadataList decode(MetadataInput input) {
        return parse(input, input.data);
    }

    /** Decodes buffer, the bytes of input, from position 0 to its limit. */
    public abstract MetadataList parse(MetadataInput input, ByteBuffer buffer);
}
