/*
 * Claims MP4 streams whose probe result is 1 and keeps the output that init supplies.
 */
package unnamed;

import java.io.IOException;

/** Fragmented MP4 extractor: an MP4 stream (see Mp4Extractor.probe) with a 'moof' or 'mvex' box. */
public final class FragmentedMp4Extractor implements Extractor {
    /**
     * Null until init is called.
     */
    StreamOutput output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return Mp4Extractor.probe(input) == 1;
    }

    @Override
    public void init(StreamOutput output) {
        this.output = output;
    }
}
