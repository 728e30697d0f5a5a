package config;

import android.media.AudioDeviceInfo;

/**
 * One recording request: where and how to record, how to route it (AudioRequest) and which engine
 * captures it (CaptureConfig).
 */
public final class RecordConfig extends CaptureConfig implements Cloneable {
    public String path;
    public int sampleRate;
    public int channelCount;
    // An android.media.AudioFormat encoding.
    public int format;
    // Whether the input may be a bluetooth headset, which routing waits for.
    public boolean allowBluetooth;
    // The chosen input, or null for the default one.
    public AudioDeviceInfo device;

    // This request with the settings a recorder really uses.
    public RecordConfig withSettings(int sampleRate, int channelCount, int format) {
        RecordConfig used;
        try {
            used = (RecordConfig) clone();
        } catch (CloneNotSupportedException impossible) {
            throw new AssertionError(impossible);
        }
        used.sampleRate = sampleRate;
        used.channelCount = channelCount;
        used.format = format;
        return used;
    }
}
