/*
 * Wraps a Kotlin Function0 and forwards each invoke to it, returning the wrapped action's result
 * unchanged.
 */
package plugin;

import kotlin.jvm.functions.Function0;

/**
 * Runs the action it holds.
 */
public final class DispatchAction implements Function0 {
    public final int variant;
    public final Function0 action;

    public DispatchAction(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
