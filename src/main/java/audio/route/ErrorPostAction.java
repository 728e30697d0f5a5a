/*
 * Receives the error from stopping, which may be null. It posts a StopAndCleanupAction to the
 * manager's executor carrying the session, that stop error, the completion callback and the
 * earlier start error. Cleanup therefore runs later through the executor rather than inside this
 * call.
 */
package audio.route;

import a4.l_2;

public final class ErrorPostAction implements l_2 {
    public final a4.a_2 $onComplete;
    public final Throwable $startError;
    public final RecorderManager.Session $token;
    public final RecorderManager this$0;

    public ErrorPostAction(RecorderManager manager, RecorderManager.Session token, a4.a_2 onComplete, Throwable startError) {
        this.this$0 = manager;
        this.$token = token;
        this.$onComplete = onComplete;
        this.$startError = startError;
    }

    @Override // a4.l_2
    public final Object c(Object obj) {
        Throwable stopError = (Throwable) obj;
        RecorderManager manager = this.this$0;
        manager.executor.post(new StopAndCleanupAction(manager, this.$token, stopError, this.$onComplete, this.$startError));
        return P3.j_2.a;
    }
}
