/*
 * Runs a pending recording start for one session, and reports null at once if the manager's active
 * session has changed since the action was built. Otherwise it starts the recorder and posts the
 * actual settings to the main thread when they differ from the request. It then stores those
 * settings, activates the route, sets RECORD and reports null. A failure clears the session and
 * stops it instead.
 */
package audio.route;

import config.RecordConfig;
import config.RecordState;
import callback.ErrorForwarder;
import plugin.HandlerAction;
import plugin.RecordHandler;
import plugin.ResultCallback;
import util.MainThread;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartRecordingAction implements Function0 {
    public final ResultCallback $onResult;
    public final RecorderManager.Session $token;
    public final RecorderManager this$0;

    public StartRecordingAction(RecorderManager manager, RecorderManager.Session token, ResultCallback onResult) {
        this.this$0 = manager;
        this.$token = token;
        this.$onResult = onResult;
    }

    @Override // Function0
    public final Object invoke() {
        RecorderManager manager = this.this$0;
        RecorderManager.Session current = manager.activeSession;
        RecorderManager.Session token = this.$token;
        ResultCallback onResult = this.$onResult;
        if (current != token) {
            onResult.invoke(null);
        } else {
            try {
                RecordConfig start = token.recorder.start();
                RecordConfig previous = token.config;
                // Report the settings the recorder actually uses when they differ from the request
                if (start.sampleRate != previous.sampleRate || start.channelCount != previous.channelCount || start.format != previous.format) {
                    RecordHandler handler = manager.listener.this$0;
                    MainThread.post(new HandlerAction(handler, start));
                }
                // Stored before activation so the router, and StopAndCleanupAction's later
                // deactivate call, both use the recorder's actual settings.
                token.config = start;
                manager.audioRouter.activate(start);
                manager.updateState(token, RecordState.RECORD);
            } catch (Exception e) {
                manager.activeSession = null;
                // onResult is not called directly on this path. The ErrorForwarder built from
                // onResult and the exception goes to stop$default, and the early return skips the
                // success call below.
                RecorderManager.stop$default(manager, token, false, null, new ErrorForwarder(onResult, 2, e), 6);
                return Unit.INSTANCE;
            }
            onResult.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
