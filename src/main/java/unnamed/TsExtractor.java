/*
 * Recognises an MPEG transport stream from its first 940 bytes, and keeps the output handed to
 * init.
 */
package unnamed;

import java.io.IOException;

/** MPEG-TS extractor: five 188-byte packets in a row, each opening with the sync byte 0x47. */
public final class TsExtractor implements Extractor {
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        byte[] packets = new byte[188 * 5];
        input.peekFully(packets, 0, packets.length, false);
        // The first packet may start anywhere in the first 188 bytes.
        for (int start = 0; start < 188; start++) {
            boolean synced = true;
            for (int i = 0; i < 5 && synced; i++) {
                // The furthest byte read is start 187 plus 4 × 188, which is 939, the last of the
                // 940 peeked bytes, so the index always stays in range.
                synced = packets[start + i * 188] == 0x47;
            }
            // One starting offset at which all five packets line up is enough; each of the 188
            // offsets is tried in turn.
            if (synced) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }
}
