/*
 * Recognizes unfragmented MP4 by peeking at box headers, each a 32-bit big-endian size, a
 * four-character type and an optional 64-bit size. probe walks the boxes within the first 4096
 * bytes, descending into 'moov', and sorts the stream into not-MP4, fragmented or plain; sniff
 * accepts only plain.
 */
package unnamed;

import java.io.IOException;

/** MP4 extractor: a stream that opens with an 'ftyp' or 'moov' box and holds no fragments. */
public final class Mp4Extractor implements Extractor {
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // A fragmented stream (1) is rejected as well as a non-MP4 one (-1).
        return probe(input) == 0;
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }

    /**
     * Walks the boxes in the first 4096 bytes, and into 'moov'. Returns -1 when the stream is not
     * MP4 (it must open with 'ftyp' or 'moov'), 1 when a 'moof' or 'mvex' box shows it fragmented,
     * else 0.
     */
    static int probe(ExtractorInput input) throws IOException {
        byte[] header = new byte[8];
        boolean opened = false;
        while (input.u < 4096 && input.peekFully(header, 0, 8, true)) {
            // The first byte is widened to long before shifting so a size of 2^31 or more stays
            // positive.
            long size = ((header[0] & 0xFFL) << 24) | ((header[1] & 0xFF) << 16) | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
            int type = ((header[4] & 0xFF) << 24) | ((header[5] & 0xFF) << 16) | ((header[6] & 0xFF) << 8) | (header[7] & 0xFF);
            int headerSize = 8;
            // With the 16-byte header, skip below subtracts both size fields.
            if (size == 1) {
                // A 64-bit size follows the type.
                byte[] large = new byte[8];
                input.peekFully(large, 0, 8, false);
                size = 0;
                for (byte part : large) {
                    size = (size << 8) | (part & 0xFF);
                }
                headerSize = 16;
            }
            if (!opened) {
                // Only the first box is checked, so a stream opening with 'moof' gives -1, not 1.
                if (type != 0x66747970 && type != 0x6D6F6F76) { // 'ftyp', 'moov'
                    return -1;
                }
                opened = true;
            }
            if (type == 0x6D6F6F66 || type == 0x6D766578) { // 'moof', 'mvex'
                return 1;
            }
            if (size == 0) {
                // The box runs to the end of the stream.
                break;
            }
            // A size smaller than its own header, including a 64-bit size with its top bit set, is
            // corrupt.
            if (size < headerSize) {
                return -1;
            }
            if (type == 0x6D6F6F76) {
                // The children of 'moov' come next; 'mvex' is one of them.
                continue;
            }
            // An 'ftyp' of size 24 has 16 body bytes to skip; a body reaching past byte 4096 stops
            // the walk, leaving the result 0.
            long skip = size - headerSize;
            if (input.u + skip > 4096) {
                break;
            }
            input.advancePeekPosition((int) skip, true);
        }
        return opened ? 0 : -1;
    }
}
