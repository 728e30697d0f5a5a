/*
 * Glide cache key that combines an int with another key. The disk cache digest receives the inner
 * key's bytes followed by the int's four big-endian bytes. equals and hashCode compare both parts,
 * so keys that differ only in the number feed different bytes into the digest.
 */
package keys;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyPair implements Key {

    public final int number;
    public final Key key;

    public IntKeyPair(int number, Key key) {
        this.number = number;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);

        // Example: number 1 gives the bytes 00 00 00 01.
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
        return Util.hashCode(key, number);
    }
}
