/*
 * Handles method calls on a platform channel. scheduleAlarm sets an alarm clock at the given time,
 * openAutoStartSettings defers to the activity, and any other method gets an error reply.
 */
package handlers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import channel.PlatformChannel;

import com.obrolio.obrolio.MainActivity;

/**
 * Answers the alarm channel: schedules the evening reminder and opens the auto-start settings.
 */
public final class AlarmChannelHandler implements PlatformChannel.Handler {
    public final int variant;
    public final MainActivity activity;

    public AlarmChannelHandler(int variant, MainActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onCall(String method, Object argument, PlatformChannel.Reply reply) {
        switch (method) {
            case "scheduleAlarm": {
                // The trigger time is in epoch milliseconds; when it comes, the PendingIntent
                // opens AlarmActivity.
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                PendingIntent alarmIntent = activity.createAlarmIntent();
                // The same PendingIntent serves as the alarm-clock info's show intent and as the
                // intent fired at the trigger time. A null or non-numeric argument throws here
                // before any reply is sent.
                alarmManager.setAlarmClock(
                        new AlarmManager.AlarmClockInfo(((Number) argument).longValue(), alarmIntent),
                        alarmIntent);
                reply.send(null);
                break;
            }
            case "openAutoStartSettings":
                activity.openAutoStartSettings();
                reply.send(null);
                break;
            default:
                reply.error("Unknown method " + method);
        }
    }
}
