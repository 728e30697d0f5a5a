package com.obrolio.obrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

/**
 * Makes Robolectric's device act like a phone: missing activities throw, and the Settings app and
 * the package installer are there.
 */
final class Device {
    static void like(Activity activity) throws IntentFilter.MalformedMimeTypeException {
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addDataScheme("package");
        install(activity, new ComponentName("com.android.settings", "com.android.settings.AppDetails"), details);
        IntentFilter archive = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        archive.addDataScheme("content");
        install(activity, new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"), archive);
    }

    static void install(Activity activity, ComponentName component, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
