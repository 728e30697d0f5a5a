package plugin;

import a4.l_2;

import channel.PlatformChannel;

import util.MainThread;

/**
 * The answer to one call from the Dart side, given on the main thread.
 */
public final class ResultCallback implements l_2 {
    public final PlatformChannel.Reply reply;

    public ResultCallback(PlatformChannel.Reply reply) {
        this.reply = reply;
    }

    @Override
    public Object c(Object value) {
        MainThread.post(() -> {
            reply.send(value);
            return P3.j_2.a;
        });
        return P3.j_2.a;
    }

    public void error(Throwable error) {
        MainThread.post(() -> {
            reply.error(error.getMessage());
            return P3.j_2.a;
        });
    }
}
