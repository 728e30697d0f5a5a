package c4;

import kotlin.random.Random;

public final class c_2 {
    public static final c_2 i = new c_2();

    // The shared default generator.
    public Random a() {
        return Random.Default;
    }
}
