/*
 * Tests for the cache keys: IntKeyPair feeds its wrapped key's bytes and then its number into a
 * disk-cache digest, and both key types compare and hash on what they hold.
 */
package keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class CacheKeyTest {
    @Test
    public void digestHoldsTheKeyBytesThenTheNumber() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new IntKeyPair(258, new ObjectKey("photo")).updateDiskCacheKey(digest);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("photo".getBytes(StandardCharsets.UTF_8));
        // 258 is 0x0102, written as four big-endian bytes after the UTF-8 bytes of "photo".
        expected.update(new byte[] {0, 0, 1, 2});
        assertArrayEquals(expected.digest(), digest.digest());
    }

    @Test
    public void keysCompareOnNumberAndWrappedKey() {
        IntKeyPair pair = new IntKeyPair(1, new ObjectKey("a"));
        assertEquals(pair, new IntKeyPair(1, new ObjectKey("a")));
        assertEquals(pair.hashCode(), new IntKeyPair(1, new ObjectKey("a")).hashCode());
        assertNotEquals(pair, new IntKeyPair(2, new ObjectKey("a")));
        assertNotEquals(pair, new IntKeyPair(1, new ObjectKey("b")));
        // An ObjectKey hashes exactly like the object it wraps.
        assertEquals("a".hashCode(), new ObjectKey("a").hashCode());
        // A null object is refused at construction with this message.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> new ObjectKey(null));
        assertEquals("Argument must not be null", refused.getMessage());
    }
}
