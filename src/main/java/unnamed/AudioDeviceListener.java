/*
 * Forwards audio device changes to the route monitor's listener e. Added and removed devices both
 * run it, and the device arrays are not read.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * The device callback of an AudioRouteMonitor: devices added or removed are passed to its
 * listener.
 */
public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioRouteMonitor monitor;

    public AudioDeviceListener(AudioRouteMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        // e may be unset, so it is checked on each call.
        if (monitor.e != null) {
            monitor.e.run();
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        if (monitor.e != null) {
            monitor.e.run();
        }
    }
}
