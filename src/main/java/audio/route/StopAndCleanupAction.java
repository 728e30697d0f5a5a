/*
 * Finishes stopping a session in a fixed order: deactivate the audio route with the session's
 * config, set the STOP state, report the stop error if it is new, then run onComplete.
 */
package audio.route;

import config.RecordState;

public final class StopAndCleanupAction implements a4.a_2 {
    public final a4.a_2 $onComplete;
    public final Throwable $original;
    public final Throwable $stopError;
    public final RecorderManager.Session $token;
    public final RecorderManager this$0;

    public StopAndCleanupAction(RecorderManager manager, RecorderManager.Session token, Throwable stopError, a4.a_2 onComplete, Throwable original) {
        this.this$0 = manager;
        this.$token = token;
        this.$stopError = stopError;
        this.$onComplete = onComplete;
        this.$original = original;
    }

    @Override // a4.a_2
    public final Object d() {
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
        this.$onComplete.d();
        return P3.j_2.a;
    }
}
