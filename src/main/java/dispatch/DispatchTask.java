/*
 * Adapts a Kotlin Function0 to Runnable so it can be posted to a handler; run discards the task's
 * result.
 */
package dispatch;

import kotlin.jvm.functions.Function0;

/**
 * Runs a task posted to a handler.
 */
public final class DispatchTask implements Runnable {
    public final int variant;
    public final Function0 task;

    public DispatchTask(int variant, Function0 task) {
        this.variant = variant;
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
