/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that isn't the "unknown" value (-1 or UNKNOWN). Every parser reads the
 * same data from its start. The stream methods get this by marking the stream once and resetting
 * it after each parser. The buffer method gets it by rewinding after each parser. Earlier parsers
 * in the list therefore take precedence, and later ones never run once an answer is found.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParsers {
    // Returns the first result a parser can determine, or -1.
    public static int getOrientation(
            List<ImageHeaderParser> imageHeaderParsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives -1 without calling any parser.
        if (is == null) {
            return -1;
        }
        // mark and reset need mark support, so a stream without it is wrapped in a buffered stream
        // whose arrays come from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Use a big buffer in order to be able to reset and reuse the stream.
        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs in finally, so even a parser that throws leaves the stream back at
                // the mark before the exception propagates.
                is.reset();
            }
            // -1 means the parser could not tell, so the loop moves on to the next one.
            if (result != -1) {
                return result;
            }
        }
        // Also the result for an empty parser list.
        return -1;
    }

    /**
     * Same loop as getOrientation, but for the image type, with UNKNOWN taking the place of -1.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> imageHeaderParsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Use a big buffer in order to be able to reset and reuse the stream.
        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A ByteBuffer needs no wrapping, mark or pool, because its position can simply be rewound
     * between parsers.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> imageHeaderParsers,
            final ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(buffer);
            } finally {
                // Runs in finally, so each parser, and the caller after an exception, sees the
                // buffer from its start.
                ByteBufferUtil.rewind(buffer);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
