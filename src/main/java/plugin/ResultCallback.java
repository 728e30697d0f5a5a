/*
 * Answers one Dart call through its channel reply on the main thread: invoke sends a value and
 * error sends the throwable's message, both through MainThread.post.
 */
package plugin;


import channel.PlatformChannel;

import util.MainThread;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to one call from the Dart side, given on the main thread.
 */
public final class ResultCallback implements Function1 {
    public final PlatformChannel.Reply reply;

    public ResultCallback(PlatformChannel.Reply reply) {
        this.reply = reply;
    }

    @Override
    public Object invoke(Object value) {
        MainThread.post(() -> {
            reply.send(value);
            return Unit.INSTANCE;
        });
        // The Unit is the Function1 result; the send itself may run later, once the post reaches
        // the main looper.
        return Unit.INSTANCE;
    }

    public void error(Throwable error) {
        MainThread.post(() -> {
            reply.error(error.getMessage());
            return Unit.INSTANCE;
        });
    }
}
