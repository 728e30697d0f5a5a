package support;

import pool.BytePool;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Adds mark and reset to any stream; its first buffer comes from the pool and grows up to the mark
 * limit.
 */
public final class MarkableInputStream extends BufferedInputStream {
    public MarkableInputStream(InputStream in, BytePool byteArrayPool) {
        super(in, 1);
        buf = byteArrayPool.get(64 * 1024);
    }
}
