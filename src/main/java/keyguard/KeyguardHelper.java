package keyguard;

import android.app.Activity;
import android.app.KeyguardManager;

public final class KeyguardHelper {
    // SDK 26 and up: asks the system to dismiss the keyguard over this page; the outcome needs no
    // handling.
    public static void requestDismiss(KeyguardManager keyguardManager, Activity activity) {
        keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {});
    }
}
