/*
 * Tests ImageHeaderParsers, which asks a list of header parsers in order and takes the first
 * answer other than UNKNOWN or -1. A fake parser reads only the first byte and records it. This
 * shows that each parser saw the data from its start and that parsers after a match are never
 * asked. The streams given do not support mark, so rewinding between parsers cannot rely on the
 * stream's own mark.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParsersTest {
    /** Reads the first byte; answers only when it is the byte it knows. */
    static final class FirstByteParser implements ImageHeaderParser {
        final int known;
        final ImageType type;
        final List<Integer> seen = new ArrayList<>();

        FirstByteParser(int known, ImageType type) {
            this.known = known;
            this.type = type;
        }

        @Override
        public ImageType getType(ByteBuffer buffer) {
            // get() moves the buffer on, so the buffer's position after the call shows whether the
            // caller put it back.
            int first = buffer.get();
            seen.add(first);
            return first == known ? type : ImageType.UNKNOWN;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            int first = is.read();
            seen.add(first);
            // Returns 6 on a match and -1 otherwise; -1 is the answer treated as no orientation.
            return first == known ? 6 : -1;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            // Goes through getOrientation, so type checks on a stream are recorded in seen as
            // well.
            return getOrientation(is, null) == -1 ? ImageType.UNKNOWN : type;
        }

        @Override
        public int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) {
            // Throws, so any use of the buffer orientation path fails the test.
            throw new UnsupportedOperationException();
        }
    }

    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void firstDefiniteAnswerWinsAndEveryParserStartsAtTheMark() throws IOException {
        FirstByteParser png = new FirstByteParser(1, ImageType.PNG);
        FirstByteParser jpeg = new FirstByteParser(7, ImageType.JPEG);
        FirstByteParser gif = new FirstByteParser(7, ImageType.GIF);
        List<ImageHeaderParser> parsers = List.of(png, jpeg, gif);
        // The header starts with 7, so png (known byte 1) refuses, jpeg (known byte 7) matches and
        // gif is never reached.
        byte[] header = {7, 8, 9};

        assertEquals(6, ImageHeaderParsers.getOrientation(parsers, unmarkable(header), new LruArrayPool()));
        assertEquals(ImageType.JPEG, ImageHeaderParsers.getType(parsers, unmarkable(header), new LruArrayPool()));
        ByteBuffer buffer = ByteBuffer.wrap(header);
        assertEquals(ImageType.JPEG, ImageHeaderParsers.getType(parsers, buffer));
        // Position 0 after getType shows the buffer was restored, though each parser called get().
        assertEquals(0, buffer.position());
        // png and jpeg each saw 7 once per call across the three calls, so every call started at
        // the first byte.
        assertEquals(List.of(7, 7, 7), png.seen);
        assertEquals(List.of(7, 7, 7), jpeg.seen);
        assertEquals(List.of(), gif.seen);

        // With only png, which does not know 7, the answer is -1 even on a markable stream.
        assertEquals(-1, ImageHeaderParsers.getOrientation(List.of(png), new ByteArrayInputStream(header), new LruArrayPool()));
        // A null stream or buffer gives -1 or UNKNOWN.
        assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, null, new LruArrayPool()));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, null, new LruArrayPool()));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, null));
    }
}
