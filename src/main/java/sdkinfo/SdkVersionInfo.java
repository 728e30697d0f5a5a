package sdkinfo;

import android.os.Build;

public final class SdkVersionInfo {
    public static final class Holder {
        // The device's SDK level, or null where it cannot be read.
        public static final Integer sdkVersion = read();

        static Integer read() {
            try {
                return Build.VERSION.SDK_INT;
            } catch (Throwable unreadable) {
                return null;
            }
        }
    }
}
