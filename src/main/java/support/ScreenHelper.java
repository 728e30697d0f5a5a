package support;

import android.app.Activity;

public final class ScreenHelper {
    // SDK 27 and up: showing the page turns the screen on.
    public static void prepare(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
