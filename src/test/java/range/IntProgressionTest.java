/*
 * Tests for IntProgression's iteration and IntRange's equality, hash and text form: a progression
 * stops at the last value its step actually reaches, and ranges compare only on start and last.
 */
package range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IntProgressionTest {
    private static List<Integer> values(IntProgression progression) {
        List<Integer> values = new ArrayList<>();
        for (int value : progression) values.add(value);
        return values;
    }

    @Test
    public void alignsLastToTheLastValueReached() {
        // 0 to 10 by 3 ends at 9, since 12 would pass 10; 10 down to 1 by -4 ends at 2; a start
        // already past the end gives nothing, and a step of 0 is refused.
        assertEquals(List.of(0, 3, 6, 9), values(new IntProgression(0, 10, 3)));
        assertEquals(List.of(10, 6, 2), values(new IntProgression(10, 1, -4)));
        assertEquals(List.of(-7, -4, -1, 2, 5), values(new IntProgression(-7, 7, 3)));
        assertEquals(List.of(-1, -5, -9), values(new IntProgression(-1, -10, -4)));
        assertEquals(List.of(), values(new IntProgression(1, 0, 1)));
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(0, 1, 0));
    }

    @Test
    public void rangesCompareOnStartAndLast() {
        // The step is ignored in equality; every empty range, where start is past last, is equal
        // to every other and hashes to -1.
        assertEquals(new IntRange(0, 9, 1), new IntRange(0, 9, 3));
        assertEquals(new IntRange(0, 9, 1).hashCode(), new IntRange(0, 9, 3).hashCode());
        assertNotEquals(new IntRange(0, 9, 1), new IntRange(0, 8, 1));
        assertEquals(new IntRange(5, 1, 1), new IntRange(3, 2, 1));
        assertEquals(-1, new IntRange(5, 1, 1).hashCode());
        assertEquals("2..7", new IntRange(2, 7, 1).toString());
    }
}
