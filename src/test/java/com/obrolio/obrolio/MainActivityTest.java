/*
 * Robolectric tests that drive MainActivity the way the Dart side would, by calling its platform
 * channels through the engine's messenger and then checking the Android effects through
 * Robolectric shadows: scheduled alarms, started activities and vibration. Each test gets a
 * freshly set-up activity and keeps its application shadow, so started intents can be taken off in
 * the order they were started. The call helper collects whatever the handler answers into a list;
 * the assertions show a success as the plain value and a failure as an "error: " string with the
 * message.
 */
package com.obrolio.obrolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test a fresh directory that is removed afterwards; the install test writes its
     * broken and missing APK paths there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;
    ShadowApplication application;

    @Before
    public void start() throws Exception {
        // setup() runs the activity through creation, so the engine exists and every channel
        // handler is registered before a test calls anything.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        application = shadowOf(activity.getApplication());
    }

    /**
     * Messenger.call hands the call straight to the handler, so the list holds every answer given
     * while it ran; a channel with no handler answers an error from the messenger itself.
     */
    List<Object> call(String channel, String method, Object argument) {
        Answers answers = new Answers();
        activity.engine.getDartExecutor().getBinaryMessenger().call(channel, method, argument, answers);
        return answers.values;
    }

    @Test
    public void startConfiguresTheThreeChannels() {
        // "record" is put on the messenger by RecordPlugin.register in
        // EngineHostActivity.configureEngine, alongside the three obrolio channels.
        assertEquals(Set.of("obrolio/alarm", "obrolio/update", "obrolio/haptics", "record"),
                activity.engine.getDartExecutor().getBinaryMessenger().handlers.keySet());
        // An unknown method on a known channel still gets an answer, an error naming the method,
        // so the caller is never left waiting.
        assertEquals(List.of("error: Unknown method ping"), call("obrolio/alarm", "ping", null));
        assertEquals("com.obrolio.obrolio", activity.getPackageName());
    }

    @Test
    public void eveningReminderOpensTheReminderPage() {
        // The argument is a trigger time in epoch milliseconds; a single null answer is the
        // success reply.
        assertEquals(Collections.singletonList(null), call("obrolio/alarm", "scheduleAlarm", 1_800_000_000_000L));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1_800_000_000_000L, alarm.getTriggerAtMs());
        // The scheduled PendingIntent equals a newly built createAlarmIntent(), so firing it must
        // open the same target.
        assertEquals(activity.createAlarmIntent(), alarm.operation);
        // Firing the shadow alarm sends its PendingIntent, which Robolectric records as a started
        // activity.
        alarms.fireAlarm(alarm);
        Intent opened = application.getNextStartedActivity();
        assertEquals(new ComponentName(activity, AlarmActivity.class), opened.getComponent());
        assertEquals("obrolio://evening-reminder", opened.getDataString());
    }

    @Test
    public void autoStartFallsBackToTheAppDetailsPage() throws Exception {
        Device.like(activity);
        call("obrolio/alarm", "openAutoStartSettings", null);
        Intent opened = application.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(Uri.parse("package:com.obrolio.obrolio"), opened.getData());
        // No second started activity means the app-details page is the only screen opened.
        assertNull(application.getNextStartedActivity());
    }

    @Test
    public void installStartsTheInstallerForThisPackageOnly() throws Exception {
        String update = new File("target/resources.ap_").getAbsolutePath();
        assertEquals(Collections.singletonList(null), call("obrolio/update", "installApk", update));
        Intent installer = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The content URI's path is "root" followed by the absolute file path, so the file
        // provider maps the filesystem root under that name.
        assertEquals("content://com.obrolio.obrolio.fileprovider/root" + update, installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, installer.getFlags());
        // Reading through the content resolver checks that the provider serves exactly the file's
        // bytes.
        try (InputStream apk = activity.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(Files.readAllBytes(Path.of(update)), apk.readAllBytes());
        }

        File broken = folder.newFile("broken.apk");
        Files.writeString(broken.toPath(), "half a download");
        List<Object> errors = new ArrayList<>();
        // Three failing installs: a path that does not exist, a file that cannot be parsed as a
        // package, and an archive for another package; each answers one error.
        errors.addAll(call("obrolio/update", "installApk", new File(folder.getRoot(), "missing.apk").getPath()));
        errors.addAll(call("obrolio/update", "installApk", broken.getPath()));
        errors.addAll(call("obrolio/update", "installApk", new File("target/other-package.apk").getAbsolutePath()));
        assertEquals(List.of(
                "error: APK 文件不存在",
                "error: 安装包解析不了，可能没下完或已损坏",
                "error: 这个安装包不是小知（包名：com.example.other）"), errors);
        // None of the failed installs may start the installer.
        assertNull(application.getNextStartedActivity());
    }

    @Test
    public void hapticsVibratesForTheGivenTime() {
        // 300 is the vibration length in milliseconds, checked on the default vibrator below.
        call("obrolio/haptics", "vibrate", 300);
        Vibrator vibrator = ((VibratorManager) activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }
}
