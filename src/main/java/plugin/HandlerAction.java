package plugin;

import config.RecordConfig;

import java.util.Map;

/**
 * Hands the settings a recorder really uses to the plug-in's handler for the Dart side.
 */
public final class HandlerAction implements a4.a_2 {
    public final RecordHandler handler;
    public final RecordConfig config;

    public HandlerAction(RecordHandler handler, RecordConfig config) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public Object d() {
        handler.send("config", Map.of(
                "sampleRate", config.sampleRate, "channelCount", config.channelCount, "format", config.format));
        return P3.j_2.a;
    }
}
