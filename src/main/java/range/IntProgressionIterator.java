/*
 * Yields start, start+step, ... up to last and depends on last being exactly reachable, as
 * IntProgression arranges. hasMore is false from the outset for an empty progression and turns
 * false once last is returned. next advances only while it differs from last, so adding step never
 * passes last.
 */
package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int start, int last, int step) {
        this.step = step;
        this.last = last;

        hasMore = step > 0 ? start <= last : start >= last;
        // For an empty progression next is set to last, so the first nextInt reaches the exhausted
        // check and throws.
        next = hasMore ? start : last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = next;
        if (value == last) {
            // Example: 0, 9, 3 returns 0, 3, 6, 9 and then throws.
            if (!hasMore) throw new NoSuchElementException();
            hasMore = false;
        } else {
            next = value + step;
        }
        return value;
    }
}
