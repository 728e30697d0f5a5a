package compat;

import android.media.AudioFocusRequest;

public final class Builders {
    public static AudioFocusRequest.Builder wrap(AudioFocusRequest.Builder builder) {
        return builder;
    }
}
