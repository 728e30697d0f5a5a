package com.obrolio.obrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Makes Robolectric's device act like a phone: missing activities throw, the Settings app and the
 * package installer are there, and the microphone hears silence in real time.
 */
final class Device {
    static void like(Activity activity) throws IntentFilter.MalformedMimeTypeException {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / (2L * record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addDataScheme("package");
        install(activity, new ComponentName("com.android.settings", "com.android.settings.AppDetails"), details);
        IntentFilter archive = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        archive.addDataScheme("content");
        install(activity, new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"), archive);
    }

    // Runs what the app's threads have queued, until nothing is left.
    static void settle() {
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        }
    }

    // Lets the time pass, on the clock and for the microphone.
    static void pass(long milliseconds) throws InterruptedException {
        Thread.sleep(milliseconds);
        ShadowSystemClock.advanceBy(Duration.ofMillis(milliseconds));
        settle();
    }

    static void install(Activity activity, ComponentName component, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
