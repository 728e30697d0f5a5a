/*
 * Tells whether an AudioDeviceInfo type is a bluetooth device: SCO, A2DP, or one of three BLE
 * types.
 */
package bluetooth;

import android.media.AudioDeviceInfo;

public final class DeviceTypes {
    public static boolean isBluetooth(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
            case AudioDeviceInfo.TYPE_BLE_SPEAKER:
            case AudioDeviceInfo.TYPE_BLE_BROADCAST:
                return true;
            // Every other type, wired and built-in included, is not bluetooth.
            default:
                return false;
        }
    }
}
