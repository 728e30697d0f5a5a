package E2;

import java.util.Objects;

public final class a_2 {
    public static <T> T g(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}
