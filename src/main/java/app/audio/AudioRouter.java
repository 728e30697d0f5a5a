package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import recorder.capture.AudioRouterCallback;

import routing.RouteHelper;

import settings.AudioRequest;
import settings.FocusMode;

/**
 * Applies an AudioRequest's focus, mute, mode and speaker settings, and undoes them in
 * deactivate().
 */
public final class AudioRouter {

    @NonNull
    public Function1<? super FocusEvent, Unit> onFocusChange = new LabelFormatter(0);
    @NonNull
    public final AudioFocusVolumeGuard focusManager;
    @NonNull
    public final RouteHelper routeHelper;

    /**
     * @param handler handler on whose looper audio focus changes are processed
     */
    public AudioRouter(@NonNull Context context, @NonNull Handler handler) {
        focusManager = new AudioFocusVolumeGuard(
                context, handler,
                new FocusLostDispatcher(this),
                new AudioRouterCallback(2, this)
        );
        routeHelper = new RouteHelper(context, handler);
    }

    public void release() {
        routeHelper.release();
    }

    /**
     * Acquires audio focus if no listener is registered yet, then applies
     * mute, mode and speakerphone as given in {@code request}.
     */
    public void activate(@NonNull AudioRequest request) {
        AudioFocusVolumeGuard manager = focusManager;
        final AudioManager audioManager = manager.audioManager;
        // Request focus only if no listener has been registered yet.
        if (request.focusMode != FocusMode.NONE && manager.focusListener == null) {
            // This solves the problem of referencing listener in declaration
            Ref.ObjectRef<FocusChangeListener> holder = new Ref.ObjectRef<>();
            // The listener is stored on the guard before focus is requested. FocusChangeTask acts
            // only while focusListener is this listener, so callbacks from a replaced listener are
            // dropped.
            FocusChangeListener listener =
                    new FocusChangeListener(manager, holder);
            holder.element = listener;
            manager.focusListener = listener;

            int focusRequestResult;
            // API 26 and later require an AudioFocusRequest. It is kept on the guard along with
            // the listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes usage = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                AudioFocusRequest audioFocusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(usage)
                                .setOnAudioFocusChangeListener(
                                        holder.element,
                                        manager.handler
                                ).build();
                manager.focusRequest = audioFocusRequest;
                focusRequestResult = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                // Older releases use the stream-based call: voice-call stream, permanent gain.
                focusRequestResult = audioManager.requestAudioFocus(
                        listener,
                        AudioManager.STREAM_VOICE_CALL,
                        AudioManager.AUDIOFOCUS_GAIN
                );
            }
            if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                // Leave the state unheld, so the next activate() retries.
                Log.w("AudioRouter", "Audio focus refused; the next activate() will ask again.");
                manager.abandonFocus();
            }
        }

        if (request.mute) {
            manager.setMuted(true);
        }
        // A mode of 0 means "leave unchanged", so MODE_NORMAL (also 0) cannot be requested here.
        if (request.audioMode != 0) {
            audioManager.setMode(request.audioMode);
        }
        // Only ever switched on here; deactivate() sets it back.
        if (request.speakerOn) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Releases the focus and restores the attributes changed for {@code request}.
     */
    public void deactivate(@NonNull AudioRequest request) {
        AudioFocusVolumeGuard manager = focusManager;
        final AudioManager audioManager =
                manager.audioManager;

        // Focus is released even when the request's focusMode is NONE.
        manager.abandonFocus();

        if (request.mute) {
            manager.setMuted(false);
        }
        if (request.audioMode != 0) {
            // The mode saved on the guard before routing, not a value saved by activate().
            audioManager.setMode(manager.mode);
        }
        if (request.speakerOn) {
            audioManager.setSpeakerphoneOn(manager.speakerphoneOn);
        }
    }
}
