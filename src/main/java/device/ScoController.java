package device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import app.bluetooth.BluetoothScoReceiver;

/**
 * Bluetooth SCO routing for recording; its handler runs the routing work and the receiver's
 * broadcasts.
 */
public class ScoController {
    public final Context context;
    public final Handler handler;
    public BluetoothScoReceiver receiver;

    public ScoController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Takes the input off bluetooth: from API 31 by clearing the communication device.
    public void stopSco() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice();
        } else {
            audioManager.stopBluetoothSco();
        }
    }
}
