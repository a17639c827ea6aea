/*
 * Checks how MultiHandler, built from an ExtractorsFactory, picks an extractor by sniffing the
 * first bytes of a stream. A Content-Type hint is tried first, then the URI extension, then a
 * fixed default order; the choice is kept for later inputs, and if nothing matches, an exception
 * lists every candidate. A second part feeds sections to a reader built from a mime type and
 * checks the samples and formats it emits as the TimestampAdjuster values change.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaExtractionTest {

    /**
     * Wraps the bytes as the read function, uses the path as the extension hint and adds a
     * Content-Type only when given; the output factory returns null because only the selection is
     * inspected.
     */
    static void extract(MultiHandler h, byte[] data, String type, String path, long position) {
        InputStream in = new ByteArrayInputStream(data);
        h.extractStream(in::read, Uri.parse("http://127.0.0.1/" + path),
                type == null ? Map.of() : Map.of("Content-Type", List.of(type)), position, data.length, (id, t) -> null);
    }

    static Class<?> pick(byte[] data, String type, String path) {
        MultiHandler h = new MultiHandler(new ExtractorsFactory());
        extract(h, data, type, path, 0);
        // Unwraps the chosen extractor so the concrete format class can be compared.
        return ((Extractor) h.tertiary).getUnderlyingImplementation().getClass();
    }

    /**
     * Builds a 16-byte ftyp box with brand "isom", then a 16-byte moov box whose only child is an
     * 8-byte box of the given type, so "mvex" versus "mvhd" decides fragmented or plain MP4.
     */
    static byte[] mp4(String child) {
        return ByteBuffer.allocate(32).putInt(16).put("ftypisom".getBytes()).putInt(0)
                .putInt(16).put("moov".getBytes()).putInt(8).put(child.getBytes()).array();
    }

    /**
     * Places a 0x47 sync byte every 188 bytes for the given number of packets after a lead-in of
     * start bytes; 940 is five packets, so ts(3, 5) also checks that the sync can be found off
     * offset zero.
     */
    static byte[] ts(int start, int packets) {
        byte[] d = new byte[start + 940];
        for (int i = 0; i < packets; i++) d[start + 188 * i] = 0x47;
        return d;
    }

    @Test
    public void picksTheExtractorThatReadsTheStream() {
        assertEquals(Mp4Extractor.class, pick(mp4("mvhd"), null, "v"));
        assertEquals(FragmentedMp4Extractor.class, pick(mp4("mvex"), null, "v"));
        assertEquals(TsExtractor.class, pick(ts(3, 5), null, "v"));
        assertEquals(AviExtractor.class, pick("RIFF\0\0\0\0AVI LIST".getBytes(), null, "v"));
        byte[] webm = {0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0x8B, 0x42, (byte) 0x86, (byte) 0x81, 1,
                0x42, (byte) 0x82, (byte) 0x84, 'w', 'e', 'b', 'm'};
        assertEquals(MatroskaExtractor.class, pick(webm, null, "v"));

        // Only the five named kinds stay unwrapped.
        MultiHandler h = new MultiHandler(new ExtractorsFactory());
        // Before any input, the last timestamp is -1.
        assertEquals(-1, h.getLastTimestamp());
        // A WAV stream comes back wrapped in SubtitleTranscodingExtractor, unlike the five formats
        // above, and position 7 becomes the last timestamp.
        extract(h, "RIFF\0\0\0\0WAVEfmt ".getBytes(), null, "v", 7);
        assertEquals(SubtitleTranscodingExtractor.class, h.tertiary.getClass());
        assertEquals(WavExtractor.class, ((Extractor) h.tertiary).getUnderlyingImplementation().getClass());
        assertEquals(7, h.getLastTimestamp());
        // The chosen extractor is kept: no new sniffing, only a new input.
        extract(h, "junk".getBytes(), null, "v", 40);
        assertEquals(WavExtractor.class, ((Extractor) h.tertiary).getUnderlyingImplementation().getClass());
        assertEquals(40, h.getLastTimestamp());
    }

    @Test
    public void contentTypeThenUriThenTheDefaultOrder() {
        // Both MP4 (an ftyp box whose size starts with 0x47) and TS (0x47 every 188 bytes).
        byte[] both = ts(0, 5);
        System.arraycopy("ftyp".getBytes(), 0, both, 4, 4);
        assertEquals(Mp4Extractor.class, pick(both, null, "v"));
        assertEquals(TsExtractor.class, pick(both, "video/MP2T", "v"));
        assertEquals(TsExtractor.class, pick(both, null, "a.ts"));
        assertEquals(Mp4Extractor.class, pick(both, "video/mp4", "a.ts"));
    }

    @Test
    public void unknownStreamNamesEveryExtractor() {
        // The message lists the candidates in the order they were tried; "text/plain" gives no
        // hint.
        String all = "None of the available extractors (WavExtractor, FragmentedMp4Extractor, Mp4Extractor, TsExtractor, MatroskaExtractor, AviExtractor) could read the stream.";
        byte[] free = mp4("mvhd");
        System.arraycopy("free".getBytes(), 0, free, 4, 4);
        // Plain text, only four TS sync bytes where five were enough above, and an MP4 whose first
        // box type is "free" instead of "ftyp" all fail every extractor.
        for (byte[] data : new byte[][] {"hello, this is no media".getBytes(), ts(0, 4), free}) {
            UnrecognizedInputFormatException e = assertThrows(UnrecognizedInputFormatException.class, () -> pick(data, "text/plain", "v"));
            assertEquals(all, e.getMessage());
        }
    }

    @Test
    public void sectionsAtAdjustedTimes() {
        // The mixed-case mime type comes out lowercased in the emitted format, as the log below
        // shows.
        MultiHandler reader = new MultiHandler("Application/X-SCTE35", 28);
        List<String> log = new ArrayList<>();
        TrackOutput track = new TrackOutput() {
            public void format(TrackFormat f) {
                log.add(f.sampleMimeType + "@" + f.subsampleOffsetUs);
            }

            public void sampleData(ParsableByteArray data, int size, int flags) {
                log.add(new String(data.data, data.position, size));
                data.position += size;
            }

            public void sampleMetadata(long time, int flags, int size, int offset, Object crypto) {
                log.add(time + "/" + flags + "/" + size);
            }
        };
        TrackIdGenerator ids = new TrackIdGenerator(3, 2);
        ids.a();
        TimestampAdjuster adjuster = new TimestampAdjuster(1000);
        reader.init(adjuster, (id, type) -> {
            log.add("track " + id + " type " + type);
            return track;
        }, ids);

        // With the adjuster's fields not yet set, the first section yields only a format whose
        // subsample offset is Long.MAX_VALUE, and "early" itself is dropped.
        reader.consume(new ParsableByteArray("early".getBytes()));
        // Setting b to 500 re-emits the format with offset 500, and "two" is written at time 1000
        // with flags 1 and size 3.
        adjuster.b = 500;
        reader.consume(new ParsableByteArray("two".getBytes()));
        // Setting c to 2000 moves the sample time to 2500 without a new format.
        adjuster.c = 2000;
        reader.consume(new ParsableByteArray("three".getBytes()));
        // Setting b to 700 emits a new format, and reading starts at the section's position, so
        // only "four" (size 4) is written, at 2700.
        adjuster.b = 700;
        ParsableByteArray section = new ParsableByteArray("xxfour".getBytes());
        section.position = 2;
        reader.consume(section);
        assertEquals(List.of("track 5 type 5", "application/x-scte35@" + Long.MAX_VALUE,
                "application/x-scte35@500", "two", "1000/1/3", "three", "2500/1/5",
                "application/x-scte35@700", "four", "2700/1/4"), log);
    }
}
