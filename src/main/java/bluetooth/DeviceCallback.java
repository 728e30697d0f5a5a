/*
 * Adds each newly connected source device to the receiver's input set and drops each removed
 * device from it.
 */
package bluetooth;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import app.bluetooth.BluetoothScoReceiver;

/**
 * Keeps the receiver's input devices current as devices come and go.
 */
public final class DeviceCallback extends AudioDeviceCallback {
    public final BluetoothScoReceiver receiver;

    public DeviceCallback(BluetoothScoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        for (AudioDeviceInfo device : addedDevices) {
            // Only sources (inputs) are added; output devices are skipped.
            if (device.isSource()) receiver.inputDevices.add(device);
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        for (AudioDeviceInfo device : removedDevices) {
            // Removal is unconditional; removing a device that is not in the set does nothing.
            receiver.inputDevices.remove(device);
        }
    }
}
