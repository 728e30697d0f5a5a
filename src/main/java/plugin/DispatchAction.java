package plugin;

/**
 * Runs the action it holds.
 */
public final class DispatchAction implements a4.a_2 {
    public final int variant;
    public final a4.a_2 action;

    public DispatchAction(int variant, a4.a_2 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public Object d() {
        return action.d();
    }
}
