package unnamed;

/**
 * Subtitle parser factory; the SubtitleTranscodingExtractor wrapper keeps it for the subtitle
 * tracks it meets.
 */
public final class SubtitleParserFactory {
}
