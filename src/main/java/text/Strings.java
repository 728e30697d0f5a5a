package text;

public final class Strings {
    // The text followed by the value, as Kotlin's string templates print it ("null" for null).
    public static String concat(String text, Integer value) {
        return text + value;
    }
}
