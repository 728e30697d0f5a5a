/*
 * Callback that ignores its argument, invokes the stored HandlerAction, then returns
 * Unit.INSTANCE.
 */
package audio.route;


import plugin.HandlerAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReleaseAction implements Function1 {
    public final HandlerAction $manager;

    public ReleaseAction(HandlerAction manager) {
        this.$manager = manager;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        this.$manager.invoke();
        return Unit.INSTANCE;
    }
}
