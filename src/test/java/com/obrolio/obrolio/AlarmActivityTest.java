/*
 * Tests AlarmActivity's page. It reads the last title and body from FlutterSharedPreferences and
 * shows the time, the title and the body above a button. When both texts are blank, it shows a
 * default title and no body line. Tapping the button cancels notifications and vibration and
 * finishes the page.
 */
package com.obrolio.obrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    static LinearLayout open(String title, String body) {
        Context context = RuntimeEnvironment.getApplication();
        // The keys carry the "flutter." prefix that the shared_preferences plug-in puts on
        // Dart-side keys.
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.last_title", title).putString("flutter.last_body", body).commit();
        AlarmActivity page = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        return root(page);
    }

    static LinearLayout root(AlarmActivity page) {
        // The layout is the first child of the content frame, so indices count from the time text.
        return (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String text(LinearLayout root, int index) {
        return ((TextView) root.getChildAt(index)).getText().toString();
    }

    @Test
    public void pageShowsTimeTitleAndBody() {
        LinearLayout root = open("晚安", "今天聊了什么？");
        // Only the HH:MM shape is checked, since the time shown depends on the clock.
        assertTrue(text(root, 0).matches("\\d\\d:\\d\\d"));
        assertEquals("晚安", text(root, 1));
        assertEquals("今天聊了什么？", text(root, 2));
        assertEquals("知道了", text(root, 3));

        // Titles and bodies of only white space count as blank.
        LinearLayout blank = open("  ", " ");
        assertEquals("该说说话了", text(blank, 1));
        assertEquals(3, blank.getChildCount());
        // With no body line, the button moves up to index 2.
        assertTrue(blank.getChildAt(2) instanceof Button);
    }

    @Test
    public void dismissCancelsNotificationAndVibrationAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification and a running vibration give the dismiss tap something to cancel.
        notifications.notify(9001, new Notification());
        Vibrator vibrator = ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        vibrator.vibrate(5000);

        AlarmActivity page = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        LinearLayout root = root(page);
        // The last child is the button whether or not a body line is shown.
        root.getChildAt(root.getChildCount() - 1).performClick();

        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(vibrator).isCancelled());
        assertTrue(page.isFinishing());
    }
}
