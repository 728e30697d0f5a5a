package compat;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class Factories {
    // API 26 and up: a request for permanent focus.
    public static AudioFocusRequest.Builder create() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}
