/*
 * Handles installApk by passing the argument, a file path, to the activity's install routine and
 * replying null on success; other methods get an error reply.
 */
package handlers;

import channel.PlatformChannel;

import com.obrolio.obrolio.MainActivity;

import java.io.File;

/**
 * Answers the update channel: installs a downloaded APK, whose checks' messages go back as errors.
 */
public final class UpdateChannelHandler implements PlatformChannel.Handler {
    public final int variant;
    public final MainActivity activity;

    public UpdateChannelHandler(int variant, MainActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onCall(String method, Object argument, PlatformChannel.Reply reply) {
        if (!method.equals("installApk")) {
            reply.error("Unknown method " + method);
            return;
        }
        try {
            activity.installApk(new File((String) argument));
        } catch (Exception e) {
            reply.error(e.getMessage());
            return;
        }
        reply.send(null);
    }
}
