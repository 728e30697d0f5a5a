/*
 * Records microphone audio with AudioRecord at the request's rate, channel count and encoding, and
 * reports each chunk read as an event from a dedicated thread. start builds and starts the record,
 * launches the capture loop, and returns the request carrying the settings the record actually
 * uses. stop clears capturing, waits for the loop, stops and releases the record, and hands any
 * error, or null, to its callback.
 */
package engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;


import config.CaptureConfig;
import config.RecordConfig;

import java.util.Arrays;

import recorder.Recorder;
import recorder.capture.CaptureEventHandler;
import kotlin.jvm.functions.Function1;

/**
 * Captures with AudioRecord on its own thread and reports each chunk read as a capture event.
 */
public final class CallbackCaptureEngine implements Recorder {
    public final RecordConfig config;
    public final CaptureEventHandler.EventReference onEvent;
    public AudioRecord audioRecord;
    public Thread captureThread;
    /**
     * Volatile because stop writes it on one thread while the capture loop reads it on another.
     */
    public volatile boolean capturing;

    public CallbackCaptureEngine(CaptureConfig config, CaptureEventHandler.EventReference onEvent) {
        // The factory is handed recording requests.
        this.config = (RecordConfig) config;
        this.onEvent = onEvent;
    }

    @Override
    public RecordConfig start() {
        int channelMask = config.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, config.format);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask, config.format, bufferSize);
        // A record that failed to initialize is released before throwing, so its native resources
        // are not left held.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("AudioRecord could not be initialized");
        }
        if (config.device != null) record.setPreferredDevice(config.device);
        record.startRecording();
        audioRecord = record;
        capturing = true;
        captureThread = new Thread(() -> capture(record, new byte[bufferSize]), "capture");
        captureThread.start();
        return config.withSettings(record.getSampleRate(), record.getChannelCount(), record.getAudioFormat());
    }

    void capture(AudioRecord record, byte[] buffer) {
        while (capturing) {
            int read = record.read(buffer, 0, buffer.length);
            // A negative read is an error code and ends the loop; a zero-byte read sends no event.
            if (read < 0) break;
            // Copying gives each event its own array, since the buffer is overwritten by the next
            // read.
            if (read > 0) onEvent.invoke(this, Arrays.copyOf(buffer, read));
        }
    }

    @Override
    public void stop(Function1 onStopped) {
        AudioRecord record = audioRecord;
        audioRecord = null;
        Throwable error = null;
        if (record != null) {
            capturing = false;
            try {
                // Joining first means no read is still running when the record is stopped and
                // released.
                captureThread.join();
                record.stop();
            } catch (Exception e) {
                error = e;
            } finally {
                record.release();
            }
        }
        onStopped.invoke(error);
    }
}
