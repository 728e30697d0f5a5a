package f2;

public final class l_2 {
    // Folds the object's hash (0 for null) into the number.
    public static int h(int number, Object object) {
        return 31 * number + (object == null ? 0 : object.hashCode());
    }
}
