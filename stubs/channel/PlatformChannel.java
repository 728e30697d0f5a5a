/*
 * Stand-in for Flutter's method channel: a named channel on a messenger, with the handler that
 * answers the Dart side's calls on it.
 */
package channel;

public final class PlatformChannel {
    public final Messenger messenger;
    public final String name;

    public PlatformChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(Handler handler) {
        messenger.handlers.put(name, handler);
    }

    public interface Handler {
        void onCall(String method, Object argument, Reply reply);
    }

    /** The Dart side's end of one call: a value, or an error with its message. */
    public interface Reply {
        void send(Object value);

        void error(String message);
    }
}
