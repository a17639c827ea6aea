/*
 * Checks several pieces. The first is a loader that runs loadables off the main thread and reports
 * completion, cancellation and each error to a LoaderCallback on the main looper; the callback's
 * LoadErrorAction decides whether to retry. The others are ICY metadata parsing with a charset
 * fallback, removal of the transport stream timestamp frame from a track format, seek points for
 * equal-sized frames, equality of playback positions and reading whole streams. Callbacks append
 * to a shared log, and await polls that log while idling the main looper, because results are
 * posted there.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadingTest {
    /**
     * Entries accumulate over the whole loader test, so assertions index into it by position.
     */
    final List<String> log = new ArrayList<>();
    /**
     * Read on every error, so changing it between retries changes how the next failure is handled.
     */
    LoadErrorAction answer;
    final LoaderCallback calls = new LoaderCallback() {
        public void onLoadCompleted(Loadable l, long now, long ms) { log.add("done"); }
        public void onLoadCanceled(Loadable l, long now, long ms, boolean released) { log.add("canceled " + released); }
        public LoadErrorAction onLoadError(Loadable l, long now, long ms, IOException e, int count) { log.add("error " + count); return answer; }
    };

    /** A source of bytes, or one that fails to open when bytes is null. */
    static ByteArrayLoadable loadable(byte[] bytes) {
        // With null bytes, open throws on every attempt, so the load fails before anything is
        // read.
        LoadSource source = new LoadSource() {
            ByteArrayInputStream in;
            public void open(LoadSpec spec) throws DataReadException {
                if (bytes == null) throw new DataReadException("no route");
                in = new ByteArrayInputStream(bytes);
            }
            public int read(byte[] b, int off, int len) { return in.read(b, off, len); }
            public void close() {}
        };
        ByteArrayLoadable l = new ByteArrayLoadable(new LoadSpec(Uri.EMPTY, 0, -1), source, 0, null, 0, null, 0, 0);
        l.buffer = new byte[0];
        return l;
    }

    /**
     * Polls for up to about 5 s (1000 rounds of 5 ms), idling the main looper each round, then
     * requires the exact count, so extra callbacks also fail.
     */
    void await(int entries) throws InterruptedException {
        for (int i = 0; i < 1000 && log.size() < entries; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(entries, log.size());
    }

    @Test
    public void loadsCancelsRetriesAndReleases() throws Exception {
        byte[] bytes = new byte[40000];
        new Random(7).nextBytes(bytes);
        MultiHandler loader = new MultiHandler("test", 0);
        ByteArrayLoadable ok = loadable(bytes);
        loader.startLoading(ok, calls, 3);
        assertTrue(loader.isLoading());
        await(1);
        assertEquals("done", log.get(0));
        assertArrayEquals(bytes, ok.data);
        assertFalse(loader.isLoading());

        loader.startLoading(loadable(bytes), calls, 3);
        // A cancel right after start reports released false, since the loader itself is not being
        // shut down.
        loader.cancelLoad();
        await(2);
        assertEquals("canceled false", log.get(1));
        assertFalse(loader.isLoading());

        // Retries: the first at once, then after 1 s and 2 s; maybeThrowError() reports once more than 2 failed.
        answer = MultiHandler.retry;
        ErrorThrower thrower = loader;
        // "error 1" and "error 2" arrive without delay, making four log entries; at that point
        // maybeThrowError still does not throw.
        loader.startLoading(loadable(null), calls, 2);
        await(4);
        thrower.maybeThrowError();
        // One second later the third failure is reported, the load stays active, and
        // maybeThrowError now throws the DataReadException.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(5);
        assertEquals("error 3", log.get(4));
        assertTrue(loader.isLoading());
        assertThrows(DataReadException.class, thrower::maybeThrowError);
        // A fatal answer ends the load and keeps the error.
        answer = MultiHandler.dontRetryFatal;
        // Two seconds later the fourth failure gets the fatal answer, so loading stops while the
        // error remains.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(6);
        assertFalse(loader.isLoading());
        assertTrue(loader.hasError());
        assertThrows(DataReadException.class, thrower::maybeThrowError);

        // Starting a new load clears the stored error; shutdownExecutor cancels it with released
        // true and then runs the given runnable.
        CountDownLatch released = new CountDownLatch(1);
        loader.startLoading(loadable(bytes), calls, 3);
        assertFalse(loader.hasError());
        loader.shutdownExecutor(released::countDown);
        assertTrue(released.await(5, TimeUnit.SECONDS));
        assertEquals("canceled true", log.get(6));
        assertFalse(loader.isLoading());
    }

    static StreamInfo icy(byte[] bytes) {
        MetadataList list = new IcyMetadataParser().decode(new MetadataInput(ByteBuffer.wrap(bytes)));
        StreamInfo info = (StreamInfo) list.entries[0];
        assertArrayEquals(bytes, info.rawMetadata);
        return info;
    }

    @Test
    public void icyText() {
        // The semicolon inside quotes does not end the title, the unknown key x is skipped, and
        // the upper-case STREAMURL key is read as the url.
        StreamInfo info = icy("StreamTitle='Tea; for two';x='y';STREAMURL='http://a/b';".getBytes(CharsetConstants.UTF_8));
        assertEquals("Tea; for two", info.title);
        assertEquals("http://a/b", info.url);
        // 0xE9 alone is no UTF-8: read as Latin-1.
        info = icy("StreamTitle='Caf\u00e9';".getBytes(CharsetConstants.FALLBACK));
        assertEquals("Caf\u00e9", info.title);
        assertNull(info.url);
        // Neither UTF-8 nor the fallback charset (windows-1252) decodes 0x81: no title, though the
        // pattern would match.
        byte[] neither = "StreamTitle='x?';".getBytes(CharsetConstants.UTF_8);
        // Index 14 is the character just after "StreamTitle='x".
        neither[14] = (byte) 0x81;
        info = icy(neither);
        assertNull(info.title);
        assertNull(info.url);
    }

    @Test
    public void stripsTimestampFrameAndMapsProfile() {
        MetadataEntry a = new PrivateFrame("a", new byte[1]), b = new PrivateFrame("b", new byte[1]);
        MetadataEntry ts = new PrivateFrame("com.apple.streaming.transportStreamTimestamp", new byte[8]);
        Profile mapped = new Profile("mapped");
        // Only the profile map is given: "cenc" maps to the mapped profile.
        TransportStreamTimestampStripper stripper =
                new TransportStreamTimestampStripper(null, null, null, Map.of("cenc", mapped));
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.sampleMimeType = "video/mp2t";
        builder.profile = new Profile("cenc");
        builder.metadata = new MetadataList(new MetadataEntry[] {a, ts, b});
        // The timestamp frame is removed and the other entries keep their order, the profile is
        // replaced through the map, the mime type is kept, and the subsample offset comes out as
        // Long.MAX_VALUE.
        TrackFormat out = stripper.transformRequest(new TrackFormat(builder));
        assertEquals(List.of(a, b), List.of(out.metadata.entries));
        assertSame(mapped, out.profile);
        assertEquals("video/mp2t", out.sampleMimeType);
        assertEquals(Long.MAX_VALUE, out.subsampleOffsetUs);

        builder.profile = null;
        builder.metadata = new MetadataList(new MetadataEntry[] {ts});
        // When the timestamp frame was the only entry, the result's metadata is null, not an empty
        // list.
        assertNull(stripper.transformRequest(new TrackFormat(builder)).metadata);
        builder.metadata = new MetadataList(new MetadataEntry[] {a});
        TrackFormat same = new TrackFormat(builder);
        // With no timestamp frame and no profile, the same instance is returned.
        assertSame(same, stripper.transformRequest(same));
    }

    @Test
    public void seekPointsAcrossStream() {
        // Ten frames of 400 bytes from byte 100, 10 000 target units each; target time is half.
        ChunkSeekMap map = new ChunkSeekMap(t -> t / 2, 1_000_000, 100, 4100, 400, 10_000);
        // Each time is halved, then divided by 10 000 to pick a frame at 100 + 400 × frame. For
        // example, 45 000 → 22 500 → frame 2 → 900, and 199 999 → 99 999 → frame 9 → 3700. Times
        // before the start clamp to 100 and times past the end clamp to the last frame; the
        // returned time is the requested one, and both seek points are the same object.
        long[][] cases = {{-5, 100}, {0, 100}, {45_000, 900}, {199_999, 4100 - 400}, {9_000_000, 3700}};
        for (long[] c : cases) {
            SeekPoints points = map.getSeekPoints(c[0]);
            assertEquals(c[0], points.first.timeUs);
            assertEquals(c[1], points.first.position);
            assertSame(points.first, points.second);
        }
    }

    @Test
    public void positionsAndStreams() throws IOException {
        lv0 item = new lv0();
        PlaybackPosition p = new PlaybackPosition("w", 1, item, "p", 2, 3000, 3000, -1, -1);
        PlaybackPosition q = new PlaybackPosition("w", 1, item, "p", 2, 3000, 3000, -1, -1);
        // Equal fields give equal objects and equal hashes, while a fresh lv0 instance or a
        // different first string breaks equality.
        assertEquals(p, q);
        assertEquals(p.hashCode(), q.hashCode());
        assertNotEquals(p, new PlaybackPosition("w", 1, new lv0(), "p", 2, 3000, 3000, -1, -1));
        assertNotEquals(p, new PlaybackPosition("x", 1, item, "p", 2, 3000, 3000, -1, -1));

        for (int size : new int[] {0, 100, 100_000}) {
            byte[] bytes = new byte[size];
            // Seeding with the size makes each payload reproducible, and the empty stream must
            // come back as an empty array.
            new Random(size).nextBytes(bytes);
            assertArrayEquals(bytes, ByteStreamUtil.readAllBytes(new ByteArrayInputStream(bytes)));
        }
    }
}
