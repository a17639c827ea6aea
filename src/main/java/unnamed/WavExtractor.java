/*
 * Recognises a WAV file from the header text that AviExtractor.header reads, as AVI does, and
 * keeps the output given to init.
 */
package unnamed;

import java.io.IOException;

/** WAV extractor: a RIFF (or RF64) file whose form type is 'WAVE'. */
public final class WavExtractor implements Extractor {
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        String text = AviExtractor.header(input);
        // Either RIFF or its RF64 variant may open the header, but the header text must end with
        // the form type.
        return (text.startsWith("RIFF") || text.startsWith("RF64")) && text.endsWith("WAVE");
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }
}
