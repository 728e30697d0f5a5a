package util;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

public final class MainThread {
    // Runs the action on the main thread: at once when already there, else posted in order.
    public static void post(Function0 action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(action::invoke);
        }
    }
}
