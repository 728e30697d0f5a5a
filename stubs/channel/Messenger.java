/*
 * Stand-in for Flutter's binary messenger: it keeps the handler set on each channel name and is
 * how the Dart side calls a channel. Whatever the handler answers goes to the caller's Reply.
 */
package channel;

import java.util.HashMap;

public final class Messenger {
    public final HashMap<String, PlatformChannel.Handler> handlers = new HashMap<>();

    public void call(String channel, String method, Object argument, PlatformChannel.Reply reply) {
        PlatformChannel.Handler handler = handlers.get(channel);
        if (handler == null) {
            reply.error("No handler on channel " + channel);
        } else {
            handler.onCall(method, argument, reply);
        }
    }
}
