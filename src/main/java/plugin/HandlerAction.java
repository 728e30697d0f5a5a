package plugin;

import config.RecordConfig;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands the settings a recorder really uses to the plug-in's handler for the Dart side.
 */
public final class HandlerAction implements Function0 {
    public final RecordHandler handler;
    public final RecordConfig config;

    public HandlerAction(RecordHandler handler, RecordConfig config) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public Object invoke() {
        handler.send("config", Map.of(
                "sampleRate", config.sampleRate, "channelCount", config.channelCount, "format", config.format));
        return Unit.INSTANCE;
    }
}
