package pool;

import java.util.ArrayList;

/**
 * Keeps byte arrays that were given back, so that buffers are reused rather than allocated anew.
 */
public final class BytePool {
    public final ArrayList<byte[]> arrays = new ArrayList<>();

    // An array of at least size bytes, taken from the pool when one fits.
    public synchronized byte[] get(int size) {
        for (int i = 0; i < arrays.size(); i++) {
            if (arrays.get(i).length >= size) return arrays.remove(i);
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        arrays.add(array);
    }
}
