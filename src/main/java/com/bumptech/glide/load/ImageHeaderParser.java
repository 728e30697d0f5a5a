package com.bumptech.glide.load;

import pool.BytePool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's type and EXIF orientation from its first bytes.
 */
public interface ImageHeaderParser {
    ImageType a(ByteBuffer buffer) throws IOException;

    // The EXIF orientation, or -1 when this parser cannot tell.
    int b(InputStream is, BytePool byteArrayPool) throws IOException;

    ImageType c(InputStream is) throws IOException;

    enum ImageType {
        GIF,
        JPEG,
        PNG,
        WEBP,
        UNKNOWN
    }
}
