/*
 * Receives the error from stopping, which may be null. It posts a StopAndCleanupAction to the
 * manager's executor carrying the session, that stop error, the completion callback and the
 * earlier start error. Cleanup therefore runs later through the executor rather than inside this
 * call.
 */
package audio.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class ErrorPostAction implements Function1 {
    public final Function0 $onComplete;
    public final Throwable $startError;
    public final RecorderManager.Session $token;
    public final RecorderManager this$0;

    public ErrorPostAction(RecorderManager manager, RecorderManager.Session token, Function0 onComplete, Throwable startError) {
        this.this$0 = manager;
        this.$token = token;
        this.$onComplete = onComplete;
        this.$startError = startError;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Throwable stopError = (Throwable) obj;
        RecorderManager manager = this.this$0;
        manager.executor.post(new StopAndCleanupAction(manager, this.$token, stopError, this.$onComplete, this.$startError));
        return Unit.INSTANCE;
    }
}
