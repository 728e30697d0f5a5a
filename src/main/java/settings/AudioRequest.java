package settings;

/**
 * How a recording routes audio: focus, muted streams, audio mode (0 leaves it) and speakerphone.
 */
public class AudioRequest {
    public FocusMode focusMode = FocusMode.NONE;
    public boolean mute;
    public int audioMode;
    public boolean speakerOn;
}
