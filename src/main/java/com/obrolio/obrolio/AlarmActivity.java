/*
 * Shows a full-screen reminder that can appear over the lock screen. In onCreate it may hold a
 * 10-second wake lock to turn the screen on, sets window flags, and asks the keyguard to dismiss
 * on Android 8.0 and later. It then reads the last title and body from Flutter's shared
 * preferences and builds the layout in code: time, title, an optional body and a dismiss button.
 * Dismissing cancels notification 9001 and any vibration, then finishes. onPause does the same
 * whenever the activity is finishing, and onDestroy releases the wake lock.
 */
package com.obrolio.obrolio;

import keyguard.KeyguardHelper;

import support.ScreenHelper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import text.StringChecks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alarm.DismissClickListener;
import alarm.LockScreenHelper;

// 提醒页面：点亮屏幕并显示在锁屏之上，展示当前时间、标题和正文。
public final class AlarmActivity extends Activity {
    public static final int DEFAULT_INT = 0;

    // 屏幕未亮时持有的唤醒锁，onDestroy 时释放。
    public PowerManager.WakeLock wakeLock = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenHelper.apply(this);
        }

        // 屏幕没亮时短暂持有唤醒锁（最多 10 秒）把屏幕点亮。
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The lock is only taken when the screen is off; a missing PowerManager skips it
            // entirely.
            if (pm != null && !pm.isInteractive()) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
                // ON_AFTER_RELEASE keeps it lit briefly after release.
                @SuppressWarnings("deprecation")
                int flags = PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE;
                PowerManager.WakeLock lock = pm.newWakeLock(flags, "obrolio:evening-reminder");
                if (lock != null) {
                    // With a 10,000 ms timeout the lock releases itself even if onDestroy never
                    // runs.
                    lock.acquire(10_000);
                }
                // Stored even when null, so onDestroy can release it before the timeout.
                wakeLock = lock;
            }
        } catch (Exception ignore) {
            // wakelock 拿不到不致命，Activity 起来照样显示。
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ScreenHelper.prepare(this);
            LockScreenHelper.apply(this);
        }

        // These flags are added on every version, including those that already ran the helpers
        // above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The keyguard dismiss request only runs on Android 8.0 and later, and the instanceof
        // check also skips a null service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object km = getSystemService(Context.KEYGUARD_SERVICE);
            if (km instanceof KeyguardManager) {
                KeyguardHelper.requestDismiss(
                    (KeyguardManager) km,
                    this
                );
            }
        }

        // 标题/正文从 Flutter 的 SharedPreferences 读取；标题为空时用默认提示。
        SharedPreferences prefs =
            getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // The "flutter." prefix is how Flutter's shared_preferences plugin stores keys in this
        // file.
        String title = prefs.getString("flutter.last_title", "");
        // A stored null is replaced with "", so later code always gets a string.
        if (title == null) title = "";
        String content = prefs.getString("flutter.last_body", "");
        if (content == null) content = "";

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#FBF7F2"));
        root.setPadding(dpToPx(32), dpToPx(48), dpToPx(32), dpToPx(32));

        // 当前时间。
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        TextView timeText = new TextView(this);
        timeText.setText(now);
        timeText.setTextSize(68);
        timeText.setTextColor(Color.parseColor("#2E2A26"));
        timeText.setGravity(Gravity.CENTER);
        timeText.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(timeText);

        TextView titleText = new TextView(this);
        titleText.setText(StringChecks.isBlank(title) ? "该说说话了" : title);
        titleText.setTextSize(22);
        titleText.setTextColor(Color.parseColor("#2E2A26"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(0, dpToPx(24), 0, 0);
        root.addView(titleText);

        // The body view is only added when the body has text, so a blank body leaves no empty gap.
        if (!StringChecks.isBlank(content)) {
            TextView contentText = new TextView(this);
            contentText.setText(content);
            contentText.setTextSize(16);
            contentText.setTextColor(Color.parseColor("#7A736C"));
            contentText.setGravity(Gravity.CENTER);
            contentText.setPadding(0, dpToPx(14), 0, 0);
            root.addView(contentText);
        }

        Button dismissButton = new Button(this);
        dismissButton.setText("知道了");
        dismissButton.setTextSize(20);
        dismissButton.setAllCaps(false);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        btnLp.topMargin = dpToPx(56);
        dismissButton.setLayoutParams(btnLp);
        root.addView(dismissButton);

        setContentView(root);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // isHeld is checked because the 10-second timeout may already have released the lock,
            // and releasing a lock that is not held throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignore) {}
        wakeLock = null;
    }

    // Activity 结束时取消提醒通知和振动。
    @Override
    public final void onPause() {
        super.onPause();
        // A pause that is not a finish, such as going to the background, leaves the notification
        // and vibration in place.
        if (isFinishing()) {
            dismissAlarm();
        }
    }

    /**
     * Cancels notification id 9001, the same number MainActivity.createAlarmIntent uses as its
     * request code. It then stops vibration and finishes.
     */
    public final void dismissAlarm() {
        Object nm = getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager =
            nm instanceof NotificationManager ? (NotificationManager) nm : null;
        if (notificationManager != null) {
            notificationManager.cancel(9001);
        }
        // On Android 12 (S) and later the vibrator comes from VibratorManager, and before that
        // from VIBRATOR_SERVICE. Either way, a missing service yields null.
        Vibrator vibrator = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ? (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) instanceof VibratorManager
                ? ((VibratorManager) getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator()
                : null)
            : (getSystemService(Context.VIBRATOR_SERVICE) instanceof Vibrator
                ? (Vibrator) getSystemService(Context.VIBRATOR_SERVICE)
                : null);
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Finishing makes onPause see isFinishing() as true, so it calls this method again.
        finish();
    }

    public final int dpToPx(int dp) {
        // The result is truncated, not rounded: at density 2.75, 32 dp gives 88 px and 14 dp gives
        // 38.5, which becomes 38.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
