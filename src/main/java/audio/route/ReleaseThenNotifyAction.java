/*
 * Receives a path string and releases the manager's audio router first. Only then does it pass the
 * same path to onResult, so the router is always released before the result is delivered.
 */
package audio.route;

import a4.l_2;

public final class ReleaseThenNotifyAction implements l_2 {
    public final l_2 $onResult;
    public final RecorderManager this$0;

    public ReleaseThenNotifyAction(RecorderManager manager, l_2 onResult) {
        this.this$0 = manager;
        this.$onResult = onResult;
    }

    @Override // a4.l_2
    public final Object c(Object obj) {
        String path = (String) obj;
        this.this$0.audioRouter.release();
        this.$onResult.c(path);
        return P3.j_2.a;
    }
}
