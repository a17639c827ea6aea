/*
 * Routes audio focus changes to the session's loss and gain callbacks, and drops changes from a
 * listener the session has let go.
 */
package unnamed;

import android.media.AudioManager;

import kotlin.jvm.internal.Ref;

/**
 * The audio focus listener of an AudioSession. The holder listenerRef refers to this listener;
 * once the session no longer holds it (focus was given back), late changes are ignored.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioSession session;
    public final Ref.ObjectRef listenerRef;

    public AudioFocusListener(AudioSession session, Ref.ObjectRef listenerRef) {
        this.session = session;
        this.listenerRef = listenerRef;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // This compares identity: after a() sets h to null, or a new listener replaces it, this
        // listener's changes stop.
        if (session.h != listenerRef.element) {
            return;
        }
        // Every kind of loss is negative.
        if (focusChange < 0) {
            session.b.run();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Only a full AUDIOFOCUS_GAIN resumes; transient gains change nothing.
            session.c.run();
        }
    }
}
