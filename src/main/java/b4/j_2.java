package b4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks and null-safe equality, handed on to Kotlin's Intrinsics.
 */
public final class j_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // Throws when the value of the named expression is null.
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    // Throws when the named parameter is null.
    public static void e(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }
}
