/*
 * Holds up to three platform audio effects and releases each one that is set when closed, in this
 * order: gain control, echo canceler, noise suppressor. Null fields are skipped, so a partly
 * filled set can still be closed.
 */
package app.audio;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import androidx.annotation.Nullable;

public final class AudioEffects implements AutoCloseable {
    @Nullable
    public NoiseSuppressor noiseSuppressor;

    public AcousticEchoCanceler echoCanceler;

    public AutomaticGainControl gainControl;

    @Override
    public void close() {
        if (gainControl != null) gainControl.release();
        if (echoCanceler != null) echoCanceler.release();
        if (noiseSuppressor != null) noiseSuppressor.release();
    }
}
