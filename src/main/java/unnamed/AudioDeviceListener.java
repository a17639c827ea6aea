package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** The device callback of an AudioRouteMonitor: devices added or removed are passed to its listener. */
public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioRouteMonitor a;

    public AudioDeviceListener(AudioRouteMonitor a) {
        this.a = a;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        if (a.e != null) {
            a.e.run();
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        if (a.e != null) {
            a.e.run();
        }
    }
}
