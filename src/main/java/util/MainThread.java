package util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    // Runs the action on the main thread: at once when already there, else posted in order.
    public static void post(a4.a_2 action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.d();
        } else {
            new Handler(Looper.getMainLooper()).post(action::d);
        }
    }
}
