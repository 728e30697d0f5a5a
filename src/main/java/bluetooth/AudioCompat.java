package bluetooth;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioCompat {
    // API 31 and up: routes communication audio, the recording input among it, to the device.
    public static void setCommunicationDevice(AudioManager audioManager, AudioDeviceInfo device) {
        audioManager.setCommunicationDevice(device);
    }
}
