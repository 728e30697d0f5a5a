package audio;

import android.media.AudioManager;

import java.util.HashMap;

/**
 * The stream volumes, mode and speakerphone state saved before routing, for putting them back.
 */
public class SavedAudioState {
    // The streams whose volumes are saved: voice call, system, ring, music, alarm, notification,
    // DTMF.
    public static final Integer[] STREAMS = {0, 1, 2, 3, 4, 5, 8};

    public final AudioManager audioManager;
    public final HashMap<Integer, Integer> volumes = new HashMap<>();
    public int mode;
    public boolean speakerphoneOn;

    public SavedAudioState(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
