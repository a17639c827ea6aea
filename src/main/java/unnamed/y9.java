package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** The device callback of an mg: devices added or removed are passed to its listener. */
public final class y9 extends AudioDeviceCallback {
    public final mg a;

    public y9(mg a) {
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
