package alarm;

import android.app.Activity;

public final class LockScreenHelper {
    // SDK 27 and up: the page shows over the lock screen.
    public static void apply(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
