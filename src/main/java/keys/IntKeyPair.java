package keys;

import J1.f_2;

import androidx.annotation.NonNull;

import f2.l_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Pairs an int with another key; equal only when both the number and the wrapped key are equal.
 */
public final class IntKeyPair implements f_2 {

    public final int number;
    public final f_2 key;

    public IntKeyPair(int number, f_2 key) {
        this.number = number;
        this.key = key;
    }

    @Override
    public void b(@NonNull MessageDigest messageDigest) {
        key.b(messageDigest);

        // The number goes in as four big-endian bytes after the wrapped key's bytes, so the digest
        // depends on both.
        byte[] radius =
                ByteBuffer.allocate(4).putInt(number).array();
        messageDigest.update(radius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IntKeyPair) {
            IntKeyPair other = (IntKeyPair) o;
            return number == other.number && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return l_2.h(number, key);
    }
}
