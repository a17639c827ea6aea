// Stands in for the device's audio recording engine (microphone and encoder), which Robolectric
// cannot run: it keeps the engine's state, active from start and paused between pause and resume.
package devicerecorder;

public class RecordEngine {
    private boolean active;
    private boolean paused;

    public void start() {
        active = true;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPaused() {
        return paused;
    }
}
