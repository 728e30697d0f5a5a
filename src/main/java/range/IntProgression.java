/*
 * Arithmetic progression of ints from start by a nonzero step. last is moved back to the final
 * value the step actually reaches, so iteration can stop on equality. Iteration is delegated to
 * IntProgressionIterator.
 */
package range;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
    public final int start;
    public final int last;
    public final int step;

    public IntProgression(int start, int last, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        if (step == Integer.MIN_VALUE)
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");

        this.start = start;

        // Align last to the last value reachable from start by step.
        if (step > 0) {
            if (last > start) {
                // Java's % keeps the dividend's sign, so negative remainders are shifted into [0,
                // step); for example -7 % 3 = -1 becomes 2. Working on remainders avoids
                // subtracting start from last, which could overflow. Example: start 0, last 10,
                // step 3 gives lastRem 1, startRem 0, diff 1, so last becomes 9.
                int lastRem = last % step;
                if (lastRem < 0) lastRem += step;
                int startRem = start % step;
                if (startRem < 0) startRem += step;
                int diff = (lastRem - startRem) % step;
                if (diff < 0) diff += step;
                last -= diff;
            }
        } else {
            if (step >= 0) throw  new IllegalArgumentException("Step is zero.");
            if (start > last) {
                int absStep = -step;
                // Example: start 10, last 1, step -4 gives absStep 4, startRem 2, lastRem 1, diff
                // 1, so last becomes 2 and the values are 10, 6, 2.
                int startRem = start % absStep;
                if (startRem < 0) startRem += absStep;
                int lastRem = last % absStep;
                if (lastRem < 0) lastRem += absStep;
                int diff = (startRem - lastRem) % absStep;
                if (diff <0) diff += absStep;
                last += diff;
            }
        }

        this.last = last;
        this.step = step;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IntProgressionIterator(start, last, step);
    }
}
