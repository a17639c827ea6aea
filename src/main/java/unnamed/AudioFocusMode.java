/*
 * Chooses whether an audio session takes focus from other apps.
 */
package unnamed;

/** How an audio session treats other apps' audio: NONE takes no audio focus. */
public enum AudioFocusMode {
    NONE,
    /** Takes audio focus; losing it pauses the session and getting it back resumes it. */
    PAUSE_RESUME
}
