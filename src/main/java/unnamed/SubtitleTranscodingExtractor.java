package unnamed;

import java.io.IOException;
import java.util.List;

/** Wraps an extractor (a) together with the subtitle parser factory (b); delegates to a. */
public final class SubtitleTranscodingExtractor implements Extractor {
    final Extractor a;
    final SubtitleParserFactory b;

    public SubtitleTranscodingExtractor(Extractor delegate, SubtitleParserFactory subtitleParserFactory) {
        this.a = delegate;
        this.b = subtitleParserFactory;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return a.sniff(input);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return a;
    }

    @Override
    public List getSniffFailureDetails() {
        return a.getSniffFailureDetails();
    }

    @Override
    public void init(StreamOutput output) {
        a.init(output);
    }
}
