/*
 * Receives a path string and releases the manager's audio router first. Only then does it pass the
 * same path to onResult, so the router is always released before the result is delivered.
 */
package audio.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class ReleaseThenNotifyAction implements Function1 {
    public final Function1 $onResult;
    public final RecorderManager this$0;

    public ReleaseThenNotifyAction(RecorderManager manager, Function1 onResult) {
        this.this$0 = manager;
        this.$onResult = onResult;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String path = (String) obj;
        this.this$0.audioRouter.release();
        this.$onResult.invoke(path);
        return Unit.INSTANCE;
    }
}
