/*
 * Progression with an inclusive end that counts as empty when start exceeds last. All empty ranges
 * compare equal and hash to -1; otherwise equality and hash use only start and last. toString
 * prints start..last, such as 1..5.
 */
package range;

import androidx.annotation.NonNull;

public final class IntRange extends IntProgression {
    static {
        new IntRange(1, 0, 1);
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            return isEmpty() && (((IntRange) obj).isEmpty())
                    || start == ((IntRange) obj).start && last == ((IntRange) obj).last;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: start 1, last 5 gives 31 * 1 + 5 = 36.
        return isEmpty() ? -1 : 31 * start + last;
    }

    public boolean isEmpty() {
        return start > last;
    }

    @NonNull
    @Override
    public String toString() {
        return start + ".." + last;
    }


}
