/*
 * Stand-in for androidx.core's FileProvider, which no registry reachable here serves: it gives a
 * file's content Uri under the authority, the file's path making the Uri's path.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProvider {
    public final String authority;

    public FileProvider(String authority) {
        this.authority = authority;
    }

    public static FileProvider c(Context context, String authority) {
        return new FileProvider(authority);
    }

    public Uri b(File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
