package media;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public final class MediaStoreUtils {
    public static final Companion companion = new Companion();

    public static final class Companion {
        // MediaStore's relative paths and scoped storage start with Android Q (SDK 29).
        public static final boolean isAboveAndroidQ = Build.VERSION.SDK_INT >= 29;

        // The files collection of the external volume, which holds every media type.
        public static Uri allUri() {
            return MediaStore.Files.getContentUri("external");
        }
    }
}
