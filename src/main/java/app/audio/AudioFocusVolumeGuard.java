package app.audio;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import audio.SavedAudioState;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Holds the audio focus the router asked for and the state saved before routing, and mutes the
 * saved streams while recording.
 */
public final class AudioFocusVolumeGuard extends SavedAudioState {
    public final Handler handler;
    // Told of a focus loss.
    public final FocusLostDispatcher callback;
    // Told of a focus gain.
    public final Function0 stateSink;
    public FocusChangeListener focusListener;
    public AudioFocusRequest focusRequest;

    public AudioFocusVolumeGuard(Context context, Handler handler, FocusLostDispatcher callback, Function0 stateSink) {
        super((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        this.handler = handler;
        this.callback = callback;
        this.stateSink = stateSink;
    }

    // Gives focus back and forgets the listener and request, so the next activate asks again.
    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
        } else if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        focusListener = null;
        focusRequest = null;
    }

    // Silences the saved streams, or gives them back the volumes saved before routing.
    public void setMuted(boolean muted) {
        for (Map.Entry<Integer, Integer> saved : volumes.entrySet()) {
            audioManager.setStreamVolume(saved.getKey(), muted ? 0 : saved.getValue(), 0);
        }
    }
}
