package text;

import kotlin.text.StringsKt;

public final class StringChecks {
    // Empty or only white space.
    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
