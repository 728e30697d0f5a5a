/*
 * Drives the app from a script rather than checking it. start reads -Dcalls and run dispatches
 * each call. After each call, Device.settle drains the loopers, and started intents are taken one
 * by one into open. The fields main and page carry state from call to call, and tap needs a page
 * opened by an earlier call.
 */
package com.obrolio.obrolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import channel.PlatformChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's start under Robolectric: launches MainActivity as Android does and plays the Dart side
 * for the calls in -Dcalls, separated by ';':
 *   channel method [argument]   a channel call; an argument with '=' is a map (k=v,k=v)
 *   save key value              the Dart side's shared_preferences write (FlutterSharedPreferences)
 *   fire                        the next scheduled alarm's time comes
 *   wait ms                     lets the given time pass
 *   tap                         taps the last button of the page on show
 * It prints each answer and each activity started; a page of this app is opened and its texts shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    MainActivity main;
    /**
     * The page last opened by open; tap acts on it.
     */
    Activity page;

    @Test
    public void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.like(main);
        System.out.println("started " + main.getComponentName().flattenToShortString());
        for (String call : System.getProperty("calls", "").split(";")) {
            // A limit of three words keeps the argument whole, spaces included: "save last_title
            // good night" saves "good night" under last_title.
            String[] words = call.trim().split("\\s+", 3);
            // An empty script or a trailing ';' yields an empty word, which is skipped.
            if (words[0].isEmpty()) continue;
            System.out.println("> " + call.trim());
            run(words);
            Device.settle();
            // Each started intent is taken from the shadow's queue once, so the loop ends when
            // none is left.
            for (Intent intent; (intent = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("  activity started: " + intent);
                open(intent);
            }
        }
    }

    void run(String[] words) throws InterruptedException {
        switch (words[0]) {
            case "save":
                main.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                        .putString("flutter." + words[1], words.length > 2 ? words[2] : "").commit();
                return;
            case "fire": {
                ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
                ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
                // With no alarm scheduled, nothing fires and a note is printed instead.
                if (alarm == null) System.out.println("  no alarm scheduled");
                else alarms.fireAlarm(alarm);
                return;
            }
            case "wait":
                Device.pass(Long.parseLong(words[1]));
                return;
            case "tap": {
                // Follows the page layout: content frame, its first child, then that child's last
                // child as the button.
                ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
                root.getChildAt(root.getChildCount() - 1).performClick();
                Device.settle();
                System.out.println("  page finishing: " + page.isFinishing());
                return;
            }
            default:
                // Any other first word is the channel name and the second the method; a third
                // word, if present, is parsed by value, and Printer prints the answer.
                main.engine.getDartExecutor().getBinaryMessenger().call(words[0], words[1], words.length > 2 ? value(words[2]) : null, new Printer());
        }
    }

    void open(Intent intent) {
        ComponentName component = intent.getComponent();
        // Intents for other packages, such as the Settings or installer activities that Device
        // installs, are printed but not opened.
        if (component == null || !component.getPackageName().equals(main.getPackageName())) return;
        try {
            // The page is built with the started intent, so it receives the intent's extras.
            page = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> texts = new ArrayList<>();
        collect(page.findViewById(android.R.id.content), texts);
        System.out.println("  page " + component.getShortClassName() + " shows " + texts);
    }

    /**
     * Collects texts depth-first, a parent before its children, in child order.
     */
    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static Object value(String text) {
        // Any '=' makes the whole text a map and each value is parsed again, so "a=1,b=true" gives
        // {a=1, b=true} with an Integer and a Boolean.
        if (text.contains("=")) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String entry : text.split(",")) {
                String[] pair = entry.split("=", 2);
                map.put(pair[0].trim(), value(pair[1].trim()));
            }
            return map;
        }
        if (text.equals("true") || text.equals("false")) return Boolean.valueOf(text);
        if (text.equals("null")) return null;
        try {
            long number = Long.parseLong(text);
            // A value that fits an int becomes an Integer, otherwise a Long: "5" gives Integer 5
            // and "3000000000" gives a Long.
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException notNumber) {
            // Anything else stays a string.
            return text;
        }
    }

    static final class Printer implements PlatformChannel.Reply {
        @Override
        public void send(Object value) {
            System.out.println("  answer: " + show(value));
        }

        @Override
        public void error(String message) {
            System.out.println("  error: " + message);
        }
    }

    static String show(Object value) {
        // A byte array prints as its length, so audio chunks do not flood the output.
        if (value instanceof byte[]) return "<" + ((byte[]) value).length + " bytes>";
        if (value instanceof Map) {
            // Map values are shown recursively, and keys are kept as they are.
            Map<Object, String> shown = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, item) -> shown.put(key, show(item)));
            return shown.toString();
        }
        return String.valueOf(value);
    }
}
