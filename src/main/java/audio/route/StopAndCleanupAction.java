/*
 * Finishes stopping a session in a fixed order: deactivate the audio route with the session's
 * config, set the STOP state, report the stop error if it is new, then run onComplete.
 */
package audio.route;

import config.RecordState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StopAndCleanupAction implements Function0 {
    public final Function0 $onComplete;
    public final Throwable $original;
    public final Throwable $stopError;
    public final RecorderManager.Session $token;
    public final RecorderManager this$0;

    public StopAndCleanupAction(RecorderManager manager, RecorderManager.Session token, Throwable stopError, Function0 onComplete, Throwable original) {
        this.this$0 = manager;
        this.$token = token;
        this.$stopError = stopError;
        this.$onComplete = onComplete;
        this.$original = original;
    }

    @Override // Function0
    public final Object invoke() {
        RecorderManager manager = this.this$0;
        RecorderManager.Session token = this.$token;
        try {
            // A deactivate failure is only reported to the listener, so the state change and
            // onComplete still run.
            manager.audioRouter.deactivate(token.config);
        } catch (Throwable error) {
            manager.listener.onError(error);
        }
        manager.updateState(token, RecordState.STOP);
        Throwable stopError = this.$stopError;
        if (stopError != null) {
            // The original error was already reported
            if (stopError == this.$original) {
                stopError = null;
            }
            if (stopError != null) {
                manager.listener.onError(stopError);
            }
        }
        // Always runs last, whether or not either error occurred.
        this.$onComplete.invoke();
        return Unit.INSTANCE;
    }
}
