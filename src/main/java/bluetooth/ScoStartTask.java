package bluetooth;

import device.ScoController;
import kotlin.jvm.functions.Function0;

/**
 * The start that waits for the bluetooth route: SCO connecting or the timeout finishes it, and it
 * runs only once.
 */
public final class ScoStartTask {
    public final ScoController controller;
    public final Function0 start;
    public final Runnable timeout = this::finish;
    public boolean finished;

    public ScoStartTask(ScoController controller, Function0 start) {
        this.controller = controller;
        this.start = start;
    }

    public void finish() {
        if (finished) return;
        finished = true;
        controller.handler.removeCallbacks(timeout);
        start.invoke();
    }
}
