package unnamed;

import android.media.AudioManager;

/**
 * The audio focus listener of a AudioSession. The holder b refers to this listener; once the session no
 * longer holds it (focus was given back), late changes are ignored.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioSession a;
    public final e91 b;

    public AudioFocusListener(AudioSession a, e91 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (a.h != b.p) {
            return;
        }
        // Every kind of loss is negative.
        if (focusChange < 0) {
            a.b.run();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            a.c.run();
        }
    }
}
