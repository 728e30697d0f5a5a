package Q3;

import kotlin.collections.ArraysKt;

public final class g_2 {
    public static Iterable a(Object[] array) {
        return ArraysKt.asIterable(array);
    }
}
