/*
 * Robolectric tests of MultiHandler in each of its roles: player registry, audio session and
 * routing, processor chain, upload scheduling, context building and field encoding. Each test
 * builds MultiHandler with the constructor for its role and reads back its primary, secondary or
 * tertiary fields, cast to the expected types. replies records every method result in call order,
 * so a single list comparison covers a whole sequence.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudioUploadEncodingTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Object> replies = new ArrayList<>();
    MethodResult result = new MethodResult() {
        // Each override records what it received: a records the fixed text "not implemented", b
        // records only the code, and c records the result.
        public void a() { replies.add("not implemented"); }
        public void b(String code, String message, Object details) { replies.add(code); }
        public void c(Object r) { replies.add(r); }
    };

    void call(MultiHandler h, String method, String id) {
        h.onMethodCall(new MethodCall(method, Map.of("id", id)), result);
    }

    @Test
    public void playerRegistry() {
        MultiHandler h = new MultiHandler(app, null);
        Map<String, PlatformPlayer> players = (Map) h.primary;
        call(h, "init", "p1");
        // A second init for p1 must fail with an error instead of replacing the player.
        call(h, "init", "p1");
        call(h, "init", "p2");
        PlatformPlayer p1 = players.get("p1"), p2 = players.get("p2");
        assertSame(app, p1.context);
        // Disposing p1 removes only p1 and replies with an empty map.
        call(h, "disposePlayer", "p1");
        assertEquals(Set.of("p2"), players.keySet());
        call(h, "disposeAllPlayers", "");
        call(h, "seek", "p2");
        // In order: init p1 gives null, the duplicate init gives an error, init p2 gives null, the
        // two disposals give empty maps, and seek, which isn't handled, gives not implemented.
        assertEquals(Arrays.asList(null, "Platform player p1 already exists", null, Map.of(), Map.of(),
                "not implemented"), replies);
        // Disposal clears each player's context.
        assertTrue(players.isEmpty() && p1.context == null && p2.context == null);
    }

    @Test
    public void audioSession() {
        AudioManager am = app.getSystemService(AudioManager.class);
        ShadowAudioManager s = shadowOf(am);
        // MODE_RINGTONE is 1, so a mode of 1 later on means the earlier mode was restored.
        am.setMode(AudioManager.MODE_RINGTONE);
        MultiHandler h = new MultiHandler(app, new Handler(), 0);
        AudioSessionConfig config = new AudioSessionConfig();
        config.q = AudioFocusMode.PAUSE_RESUME;
        config.j = config.m = true;
        config.n = 3;
        h.activateAudio(config);
        AudioSession g = (AudioSession) h.tertiary;
        AudioFocusRequest request = s.getLastAudioFocusRequest().audioFocusRequest;
        // The session keeps the exact focus request it handed to AudioManager.
        assertSame(g.i, request);
        // With this config, activation must set mode 3, turn on the speaker and mute music.
        assertTrue(am.getMode() == 3 && am.isSpeakerphoneOn() && am.isStreamMute(AudioManager.STREAM_MUSIC));
        AudioFocusListener listener = g.h;
        // A transient loss pauses the player (state 1), and regaining focus resumes it (state 0).
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(1, ((AudioPauseState) h.primary).state);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(0, ((AudioPauseState) h.primary).state);
        h.deactivateAudio(config);
        // Deactivation abandons that same request and undoes the mode, speaker and mute changes.
        assertSame(request, s.getLastAbandonedAudioFocusRequest());
        assertTrue(am.getMode() == 1 && !am.isSpeakerphoneOn() && !am.isStreamMute(AudioManager.STREAM_MUSIC));
        // After deactivation, a full loss leaves the state at 0.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(0, ((AudioPauseState) h.primary).state);

        MultiHandler none = new MultiHandler(app, new Handler(), 0);
        config.q = AudioFocusMode.NONE;
        // With focus mode NONE, no listener is made and no new focus request is sent.
        none.activateAudio(config);
        assertNull(((AudioSession) none.tertiary).h);
        assertSame(request, s.getLastAudioFocusRequest().audioFocusRequest);

        // The monitor is wired by hand: its device callback and SCO receiver are registered, and h
        // is set.
        AudioRouteMonitor devices = new AudioRouteMonitor();
        devices.a = app;
        devices.d = am;
        devices.g = new AudioDeviceListener(devices);
        am.registerAudioDeviceCallback(devices.g, null);
        app.registerReceiver(devices, new android.content.IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        devices.h = true;
        MultiHandler route = new MultiHandler(null, null, devices, 5);
        route.stopCommunicationDevice();
        // A second stop must do no harm after the first has cleared everything.
        route.stopCommunicationDevice();
        // Stopping must unregister both the device callback and the receiver, and clear the route.
        assertTrue(devices.g == null && !devices.h && route.tertiary == null);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == devices));
    }

    @Test
    public void processorChain() {
        // za declares only a constant, so an empty anonymous class is a valid processor.
        za given = new za() {};
        MultiHandler h = new MultiHandler(new za[]{given});
        za[] chain = (za[]) h.primary;
        // The given processor stays first, and qi1 and tj1 are appended after it, three in all.
        assertEquals(3, chain.length);
        assertSame(given, chain[0]);
        assertTrue(chain[1] instanceof qi1 && chain[2] instanceof tj1);
    }

    long[] upload(MultiHandler u, de context, int attempt, boolean force) {
        u.scheduleUpload(context, attempt, force);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Rescheduling must replace the pending job, never add a second one.
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        // Returns the attempt number, the minimum latency in ms, the network type, and 1 if
        // charging is required.
        return new long[]{job.getExtras().getInt("attemptNumber"), job.getMinLatencyMillis(),
                job.getNetworkType(), job.isRequireCharging() ? 1 : 0};
    }

    @Test
    public void uploadScheduling() {
        nb1 store = new nb1(app);
        // Both priorities have a base delay of 1000 ms and a cap of 86,400,000 ms (one day);
        // HIGHEST also needs an unmetered network and charging.
        Map config = Map.of(y51.DEFAULT, new ae(1000, 86400000, Set.of()),
                y51.HIGHEST, new ae(1000, 86400000, Set.of(uc1.NETWORK_UNMETERED, uc1.DEVICE_CHARGING)));
        MultiHandler u = new MultiHandler(app, store, new zd(config), 0);
        de context = new de("cct", new byte[]{7}, y51.DEFAULT);
        // Attempt 1 gives 1000 × 3^0 = 1000 ms, with network type 1 (any network).
        assertArrayEquals(new long[]{1, 1000, 1, 0}, upload(u, context, 1, false));
        assertArrayEquals(new long[]{1, 1000, 1, 0}, upload(u, context, 1, false));
        // Attempt 2 gives 1000 × 3 = 3000 ms.
        assertArrayEquals(new long[]{2, 3000, 1, 0}, upload(u, context, 2, false));
        // A lower attempt that isn't forced leaves the pending attempt-2 job in place.
        assertArrayEquals(new long[]{2, 3000, 1, 0}, upload(u, context, 1, false));
        assertArrayEquals(new long[]{1, 1000, 1, 0}, upload(u, context, 1, true));
        // Events waiting for this context: a forced upload skips the backoff.
        store.a().execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 0, ?)",
                new Object[]{Base64.encodeToString(new byte[]{7}, 0)});
        // Context row 1 matches cct, priority 0 and the extras {7} as DEFAULT Base64 (flag 0), and
        // now has an event.
        store.a().execSQL("INSERT INTO events (context_id) VALUES (1)");
        // With events waiting the backoff is 0, and next_request_ms 0 is in the past, so the
        // latency is 0 instead of 1000 × 3^2 = 9000.
        assertArrayEquals(new long[]{3, 0, 1, 0}, upload(u, context, 3, true));
        store.a().execSQL("UPDATE transport_contexts SET next_request_ms = ?",
                new Object[]{System.currentTimeMillis() + 3600000});
        // An hour ahead, about 3,600,000 ms minus the elapsed time, outweighs the backoff; the
        // 3,500,000 threshold leaves room for that elapsed time.
        assertTrue(upload(u, context, 4, false)[1] > 3500000);
        // Cleared so that the next check sees only the new job.
        app.getSystemService(JobScheduler.class).cancelAll();
        // HIGHEST's conditions become an unmetered-network requirement and a charging requirement;
        // null extras are accepted.
        assertArrayEquals(new long[]{1, 1000, JobInfo.NETWORK_TYPE_UNMETERED, 1},
                upload(u, new de("cct", null, y51.HIGHEST), 1, false));
    }

    @Test
    public void contextBuilder() {
        MultiHandler b = new MultiHandler(null, null, null, 0);
        // Without a backend name and a priority, buildEntry logs both as missing under the tag v80
        // and returns null.
        assertNull(b.buildEntry());
        assertEquals("Missing required properties: backendName priority",
                ShadowLog.getLogsForTag("v80").get(0).msg);
        b.setBackendName("cct");
        // A null backend name doesn't overwrite the earlier one, so the built context still has
        // cct.
        b.setBackendName(null);
        b.secondary = y51.HIGHEST;
        de context = b.buildEntry();
        assertEquals("cct", context.a);
        assertSame(y51.HIGHEST, context.c);
    }

    @Test
    public void encoding() throws Exception {
        Map encoders = new HashMap();
        // Encoder for any plain Object: four named, numbered fields holding a string, an int, a
        // map and an enum.
        encoders.put(Object.class, (ObjectEncoder) (o, c) -> {
            ObjectEncoderContext ctx = (ObjectEncoderContext) c;
            ctx.add(new MapEntryFields("s", 1), "hi");
            ctx.add(new MapEntryFields("n", 2), 300);
            ctx.add(new MapEntryFields("m", 3), Map.of("k", 5));
            ctx.add(new MapEntryFields("u", 4), java.util.concurrent.TimeUnit.SECONDS);
        });
        Map values = new HashMap(Map.of(java.util.concurrent.TimeUnit.class,
                (ObjectEncoder) (o, c) -> ((ObjectEncoderContext) c).add(null, ((Enum) o).ordinal())));
        MultiHandler h = new MultiHandler(new MapEntryEncoder(0), encoders, values, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        h.encodeMessage(new Object(), out);
        // Each field opens with its number × 8 plus a type, 0 for varints and 2 for
        // length-prefixed values: 10 = 1×8+2, 16 = 2×8, 26 = 3×8+2, 32 = 4×8. 300 takes two bytes:
        // 0xAC, which is 44 + 128, and 2, which stands for 2 × 128 = 256, giving 256 + 44 = 300.
        // The map becomes a 5-byte entry with key k as field 1 and value 5 as field 2.
        assertArrayEquals(new byte[]{10, 2, 'h', 'i', 16, (byte) 0xAC, 2, 26, 5, 10, 1, 'k', 16, 5, 32, 3}, out.toByteArray());
        try {
            // The Object encoder is not used for a String, so lookup needs the exact class.
            h.encodeMessage("x", out);
            fail();
        } catch (EncodingException e) {
            assertEquals("No encoder for class java.lang.String", e.getMessage());
        }
        Map.Entry entry = new AbstractMap.SimpleEntry("k", true);
        out.reset();
        // MapEntryEncoder(1) writes the key as field 1 and true as the varint 1 in field 2.
        new MapEntryEncoder(1).encode(entry, new ObjectEncoderContext(out, encoders, Map.of(), null));
        assertArrayEquals(new byte[]{10, 1, 'k', 16, 1}, out.toByteArray());
        try {
            // MapEntryEncoder(0) with no context throws, and the message names the entry's class.
            new MapEntryEncoder(0).encode(entry, null);
            fail();
        } catch (EncodingException e) {
            assertEquals("Couldn't find encoder for type java.util.AbstractMap.SimpleEntry", e.getMessage());
        }
    }
}
