package J1;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A cache key: equal keys must feed the same bytes to the digest.
 */
public interface f_2 {
    Charset a = StandardCharsets.UTF_8;

    void b(MessageDigest messageDigest);
}
