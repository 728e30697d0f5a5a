package plugin;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

import audio.route.RecorderManager;

import channel.PlatformChannel;

import config.RecordConfig;

import java.util.Collections;
import java.util.Map;

import recorder.capture.CaptureEventAdapter;
import recorder.capture.CaptureEventHandler;

import settings.FocusMode;

import util.MainThread;
import kotlin.Unit;

/**
 * Answers the recording channel: listen, start (a map of settings), stop and dispose. The listening
 * call gets states, errors, the settings really used and capture events, each as a one-entry map.
 */
public final class RecordHandler implements PlatformChannel.Handler {
    public final AudioManager audioManager;
    public final RecorderManager manager;
    // Bound to the Reply of the Dart side's listening call; touched on the main thread only.
    public CaptureEventAdapter events;

    public RecordHandler(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager = new RecorderManager(context, new CaptureEventHandler(this));
    }

    @Override
    public void onCall(String method, Object argument, PlatformChannel.Reply reply) {
        switch (method) {
            case "listen":
                events = new CaptureEventAdapter(1, reply, PlatformChannel.Reply.class, "send", "send(Ljava/lang/Object;)V", 0);
                break;
            case "start":
                manager.start(config((Map<?, ?>) argument), new ResultCallback(reply));
                break;
            case "stop":
                manager.stop(new ResultCallback(reply));
                break;
            case "dispose":
                manager.dispose(new ResultCallback(reply));
                break;
            default:
                reply.error("Unknown method " + method);
        }
    }

    // Sends one event, a map of its kind to its value, to the listening call, if there is one, on
    // the main thread.
    public void send(String kind, Object value) {
        MainThread.post(() -> {
            if (events != null) events.invoke(Collections.singletonMap(kind, value));
            return Unit.INSTANCE;
        });
    }

    RecordConfig config(Map<?, ?> arguments) {
        RecordConfig config = new RecordConfig();
        config.path = (String) arguments.get("path");
        config.sampleRate = number(arguments, "sampleRate", 44100);
        config.channelCount = number(arguments, "channelCount", 1);
        config.format = number(arguments, "format", AudioFormat.ENCODING_PCM_16BIT);
        config.allowBluetooth = Boolean.TRUE.equals(arguments.get("allowBluetooth"));
        Object deviceId = arguments.get("device");
        if (deviceId != null) {
            for (AudioDeviceInfo input : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
                if (input.getId() == ((Number) deviceId).intValue()) config.device = input;
            }
        }
        config.useContextEngine = Boolean.TRUE.equals(arguments.get("useContextEngine"));
        Object focusMode = arguments.get("focusMode");
        config.focusMode = focusMode == null ? FocusMode.NONE : FocusMode.valueOf((String) focusMode);
        config.mute = Boolean.TRUE.equals(arguments.get("mute"));
        config.audioMode = number(arguments, "audioMode", 0);
        config.speakerOn = Boolean.TRUE.equals(arguments.get("speakerOn"));
        return config;
    }

    static int number(Map<?, ?> arguments, String key, int fallback) {
        Object value = arguments.get(key);
        return value == null ? fallback : ((Number) value).intValue();
    }
}
