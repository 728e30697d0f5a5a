package buffers;

import java.nio.ByteBuffer;

public final class BufferUtil {
    public static void rewind(ByteBuffer buffer) {
        buffer.rewind();
    }
}
