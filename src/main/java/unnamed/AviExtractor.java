/*
 * Recognises AVI input from its 12-byte RIFF header; init only keeps the output, and nothing more
 * is read.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** AVI extractor: a RIFF file whose form type is 'AVI '. */
public final class AviExtractor implements Extractor {
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        String text = header(input);
        // US-ASCII maps each byte to one char, so the text is always 12 chars long and endsWith
        // checks bytes 8 to 11, whatever the size bytes hold.
        return text.startsWith("RIFF") && text.endsWith("AVI ");
    }

    /** The first 12 bytes as text: a RIFF file's id, size and form type. */
    static String header(ExtractorInput input) throws IOException {
        byte[] header = new byte[12];
        input.peekFully(header, 0, 12, false);
        return new String(header, StandardCharsets.US_ASCII);
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }
}
