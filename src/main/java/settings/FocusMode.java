package settings;

public enum FocusMode {
    // Recording leaves audio focus alone.
    NONE,
    // Recording holds audio focus.
    GAIN
}
