/*
 * Snapshots the AudioManager mode and speakerphone state at construction, and offers giving up
 * focus and muting the other streams. Focus is held through the listener h and, on API 26 and
 * later, the request i, which a() releases together.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

/**
 * The state of an audio session: the mode and speakerphone state found when it was made (restored
 * when the session ends), and the audio focus it holds.
 */
public final class AudioSession {
    /** The streams muted while a session asks the others to be quiet. */
    private static final int[] OTHER_STREAMS = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF,
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    /** Focus changes are delivered here. */
    public final Handler a;
    /** Runs when focus is lost. */
    public final AudioFocusCallback b;
    /** Runs when focus comes back. */
    public final AudioFocusCallback c;
    public final AudioManager d;
    public final int f;
    public final boolean g;
    public AudioFocusListener h;
    public AudioFocusRequest i;

    public AudioSession(Context context, Handler handler, AudioFocusCallback onFocusLoss,
            AudioFocusCallback onFocusGain) {
        this.a = handler;
        this.b = onFocusLoss;
        this.c = onFocusGain;
        this.d = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // These are read once here, so f and g keep the state from before the session changed
        // anything.
        this.f = d.getMode();
        this.g = d.isSpeakerphoneOn();
    }

    /** Gives audio focus back, if held. */
    public void a() {
        if (h != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                // API 26 and later abandon by request, older releases by listener; either way h is
                // the mark that focus is held.
                d.abandonAudioFocusRequest(i);
            } else {
                d.abandonAudioFocus(h);
            }
        }
        // Cleared even when nothing was held, so repeated calls do nothing more and a late focus
        // change no longer matches h.
        h = null;
        i = null;
    }

    /** Mutes (or unmutes) the other audio streams. */
    public void b(boolean mute) {
        int direction = mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE;
        for (int stream : OTHER_STREAMS) {
            // Flags 0 shows no volume UI; b(false) unmutes the same seven streams.
            d.adjustStreamVolume(stream, direction, 0);
        }
    }
}
