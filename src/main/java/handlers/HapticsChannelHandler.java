/*
 * Handles the vibrate method by running a single vibration lasting the given number of
 * milliseconds, then replying with null; other methods get an error reply.
 */
package handlers;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import channel.PlatformChannel;

import com.obrolio.obrolio.MainActivity;

/**
 * Answers the haptics channel: one vibration of the given milliseconds on the default vibrator,
 * the one that AlarmActivity.dismissAlarm cancels.
 */
public final class HapticsChannelHandler implements PlatformChannel.Handler {
    public final int variant;
    public final MainActivity activity;

    public HapticsChannelHandler(int variant, MainActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onCall(String method, Object argument, PlatformChannel.Reply reply) {
        if (!method.equals("vibrate")) {
            reply.error("Unknown method " + method);
            return;
        }
        long milliseconds = ((Number) argument).longValue();
        // From API 31 the vibrator comes from VibratorManager; older releases get it straight from
        // the vibrator service.
        Vibrator vibrator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? ((VibratorManager) activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator()
                : (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26, and the default amplitude lets the device pick the
        // strength. Older releases take the duration alone.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
        reply.send(null);
    }
}
