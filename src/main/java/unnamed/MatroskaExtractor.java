/*
 * Recognizes Matroska and WebM by peeking at the EBML header: sniff checks the header id and size,
 * then walks the child elements as id/size varints until DocType, whose text decides. readVarint
 * does all varint decoding; init only keeps the StreamOutput.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Matroska/WebM extractor: an EBML header whose DocType is "matroska" or "webm". */
public final class MatroskaExtractor implements Extractor {
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        if (readVarint(input, true) != 0x1A45DFA3L) { // the EBML header's id
            return false;
        }
        long size = readVarint(input, false);
        if (size < 0 || size > 1024) {
            // An EBML header is a few dozen bytes.
            return false;
        }
        // end marks where the header body stops; every child must fit before it, and reaching it
        // without a DocType gives false.
        long end = input.u + size;
        while (input.u < end) {
            long id = readVarint(input, true);
            long length = readVarint(input, false);
            // A child that overruns the header, or an id or size whose first byte is zero, means
            // the bytes are not EBML.
            if (id < 0 || length < 0 || input.u + length > end) {
                return false;
            }
            if (id == 0x4282) { // DocType
                byte[] docType = new byte[(int) length];
                input.peekFully(docType, 0, docType.length, false);
                String type = new String(docType, StandardCharsets.US_ASCII);
                return type.equals("matroska") || type.equals("webm");
            }
            input.advancePeekPosition((int) length, false);
        }
        return false;
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }

    /**
     * Peeks an EBML variable-length integer; its length is one more than the leading zero bits of
     * its first byte. Ids keep the length marker bit, sizes drop it. -1 when no length is valid.
     */
    static long readVarint(ExtractorInput input, boolean keepMarker) throws IOException {
        byte[] part = new byte[1];
        input.peekFully(part, 0, 1, false);
        int first = part[0] & 0xFF;
        // For first byte 0x1A the int has 27 leading zeros, giving length 4; 0x9F has 24, giving
        // length 1. A zero byte gives 9 and is rejected below.
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (first == 0) {
            return -1;
        }
        // Dropping the marker masks off the top length bits: 0x9F read as a size gives 0x9F & 0x7F
        // = 31.
        long value = keepMarker ? first : first & (0xFF >> length);
        for (int i = 1; i < length; i++) {
            input.peekFully(part, 0, 1, false);
            value = (value << 8) | (part[0] & 0xFF);
        }
        return value;
    }
}
