/*
 * Listens for SCO audio state broadcasts and, on the first connected state, finishes the pending
 * start task. The completed flag stops a second connected broadcast from finishing it again. When
 * no start task is set, broadcasts are ignored. The inputDevices set is kept current by a
 * DeviceCallback, not by this receiver.
 */
package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import bluetooth.DeviceCallback;
import bluetooth.ScoStartTask;

import java.util.HashSet;

/**
 * Waits for bluetooth SCO to connect, then runs the pending start once.
 */
public final class BluetoothScoReceiver extends BroadcastReceiver {
    public final Context context;
    public final Handler handler;
    /**
     * Matches only the SCO audio state update broadcast, whose state extra onReceive reads.
     */
    public final IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
    public final AudioManager audioManager;
    // The input devices there are now, kept current by deviceCallback.
    public final HashSet<AudioDeviceInfo> inputDevices = new HashSet<>();
    public boolean registered;
    public boolean completed;
    public ScoStartTask startTask;
    public DeviceCallback deviceCallback;

    public BluetoothScoReceiver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state extra reads as SCO_AUDIO_STATE_ERROR, so it never counts as connected.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        // Connecting, disconnected and error states are ignored. completed is set before finish,
        // so a repeated connected broadcast does nothing. ScoStartTask.finish also guards itself,
        // which covers the timeout path.
        if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED && !completed && startTask != null) {
            completed = true;
            startTask.finish();
        }
    }
}
