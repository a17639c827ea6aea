/*
 * Turns Bluetooth SCO broadcasts and device changes into one callback, e, and keeps in i whether
 * SCO audio is up.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Watches the communication audio route: as a receiver of Bluetooth SCO state updates it keeps
 * whether SCO audio is connected (i); its device callback g reports devices coming and going.
 * Either change is passed to the listener e.
 */
public final class AudioRouteMonitor extends BroadcastReceiver {
    public Context a;
    public AudioManager d;
    public Runnable e;
    public AudioDeviceListener g;
    /** Whether this receiver is registered. */
    public boolean h;
    public boolean i;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as SCO_AUDIO_STATE_ERROR, so i becomes false; connecting and the
        // other states also read as false.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        i = state == AudioManager.SCO_AUDIO_STATE_CONNECTED;
        if (e != null) {
            e.run();
        }
    }
}
