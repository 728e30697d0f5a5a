package plugin;

import android.content.Context;

import channel.Messenger;
import channel.PlatformChannel;

/**
 * Registers the recording plug-in on an engine's messenger, as Flutter registers the app's
 * plug-ins.
 */
public final class RecordPlugin {
    public static final String CHANNEL = "record";

    public static void register(Messenger messenger, Context context) {
        new PlatformChannel(messenger, CHANNEL).setHandler(new RecordHandler(context));
    }
}
