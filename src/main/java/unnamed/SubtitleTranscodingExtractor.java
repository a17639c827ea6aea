/*
 * Extractor wrapper that passes sniffing, initialisation and sniff failure details straight to the
 * wrapped extractor. It also keeps the subtitle parser factory it was built with.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/** Wraps an extractor together with the subtitle parser factory; delegates to the extractor. */
public final class SubtitleTranscodingExtractor implements Extractor {
    final Extractor delegate;
    final SubtitleParserFactory subtitleParserFactory;

    public SubtitleTranscodingExtractor(Extractor delegate, SubtitleParserFactory subtitleParserFactory) {
        this.delegate = delegate;
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        // Returns the wrapped extractor rather than this wrapper, so callers reach the extractor
        // that actually handles the format.
        return delegate;
    }

    @Override
    public List getSniffFailureDetails() {
        return delegate.getSniffFailureDetails();
    }

    @Override
    public void init(StreamOutput output) {
        delegate.init(output);
    }
}
