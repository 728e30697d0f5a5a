/*
 * Records the microphone with MediaRecorder into the request's path as AAC in an MPEG-4 container.
 * start configures and starts the recorder and returns the request unchanged. stop stops and
 * releases the recorder and hands any stop failure, or null, to the callback.
 */
package engine;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;


import config.CaptureConfig;
import config.RecordConfig;

import recorder.Recorder;
import kotlin.jvm.functions.Function1;

/**
 * Records with MediaRecorder to the request's path, as AAC in MPEG-4.
 */
public final class ContextCaptureEngine implements Recorder {
    public final Context context;
    public final RecordConfig config;
    public MediaRecorder mediaRecorder;

    public ContextCaptureEngine(Context context, CaptureConfig config) {
        this.context = context;
        // The factory is handed recording requests.
        this.config = (RecordConfig) config;
    }

    @Override
    public RecordConfig start() throws Exception {
        // From API 31 the recorder is built with the context.
        MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(context) : new MediaRecorder();
        // The setters must run in this order, source before format before encoder, then prepare
        // before start. On any failure the half-built recorder is released and the exception
        // rethrown.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(config.sampleRate);
            recorder.setAudioChannels(config.channelCount);
            if (config.device != null) recorder.setPreferredDevice(config.device);
            recorder.setOutputFile(config.path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            throw e;
        }
        mediaRecorder = recorder;
        return config;
    }

    @Override
    public void stop(Function1 onStopped) {
        MediaRecorder recorder = mediaRecorder;
        // Clearing the field first makes a second stop a no-op that reports null.
        mediaRecorder = null;
        Throwable error = null;
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start; release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                error = e;
            } finally {
                recorder.release();
            }
        }
        onStopped.invoke(error);
    }
}
