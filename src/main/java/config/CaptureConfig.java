package config;

import settings.AudioRequest;

/**
 * What picks the capture engine: MediaRecorder to a file, or AudioRecord reporting each capture.
 */
public class CaptureConfig extends AudioRequest {
    public boolean useContextEngine;
}
