/*
 * Supplies extractors by format id. FORMAT_ORDER fixes the order in which formats are tried, and
 * addExtractors appends the instances for one format; only Matroska, MP4, TS, WAV and AVI produce
 * any here.
 */
package unnamed;

import java.util.List;

/**
 * Makes the extractors of each format. Format ids: AC-3 0, AC-4 1, ADTS 2, AMR 3, FLAC 4, FLV 5,
 * Matroska 6, MP3 7, MP4 8, OGG 9, PS 10, TS 11, WAV 12, JPEG 14, MIDI 15, AVI 16, PNG 17,
 * WebP 18, BMP 19, HEIF 20, AVIF 21.
 */
public final class ExtractorsFactory {
    /** The 21 formats in the order they are tried. */
    public static final int[] FORMAT_ORDER =
            {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};

    /** The subtitle parser factory that wrapped extractors get. */
    public final SubtitleParserFactory subtitleParserFactory = new SubtitleParserFactory();

    /** Adds the extractors of the format to out; a format with none written adds nothing. */
    public void addExtractors(int format, List out) {
        switch (format) {
            case 6:
                out.add(new MatroskaExtractor());
                break;
            case 8:
                // The fragmented extractor is appended first, so in list order it comes before
                // Mp4Extractor for the same stream.
                out.add(new FragmentedMp4Extractor());
                out.add(new Mp4Extractor());
                break;
            case 11:
                out.add(new TsExtractor());
                break;
            case 12:
                out.add(new WavExtractor());
                break;
            case 16:
                out.add(new AviExtractor());
                break;
            // Any other id, including the -1 that FileTypes returns for unknown input, leaves out
            // unchanged.
            default:
                break;
        }
    }
}
