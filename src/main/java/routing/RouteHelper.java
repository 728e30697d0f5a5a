/*
 * Adds a release step to the SCO controller that stops SCO and undoes the receiver and
 * device-callback registration that routing left behind.
 */
package routing;

import android.content.Context;
import android.os.Handler;

import app.bluetooth.BluetoothScoReceiver;

import device.ScoController;

public final class RouteHelper extends ScoController {
    public RouteHelper(Context context, Handler handler) {
        super(context, handler);
    }

    // Stops SCO and unregisters the receiver and device callback that routing registered.
    public void release() {
        stopSco();
        BluetoothScoReceiver receiver = this.receiver;
        // The registered check skips unregisterReceiver for a receiver that is not registered, a
        // call Android rejects with an exception.
        if (receiver != null && receiver.registered) {
            receiver.context.unregisterReceiver(receiver);
            receiver.audioManager.unregisterAudioDeviceCallback(receiver.deviceCallback);
            receiver.registered = false;
        }
        // Cleared even when nothing was registered, so a second release finds null and does
        // nothing more.
        this.receiver = null;
    }
}
