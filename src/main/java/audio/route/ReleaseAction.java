/*
 * Callback that ignores its argument, calls d() on the stored HandlerAction, then returns
 * P3.j_2.a.
 */
package audio.route;

import a4.l_2;

import plugin.HandlerAction;

public final class ReleaseAction implements l_2 {
    public final HandlerAction $manager;

    public ReleaseAction(HandlerAction manager) {
        this.$manager = manager;
    }

    @Override // a4.l_2
    public final Object c(Object obj) {
        this.$manager.d();
        return P3.j_2.a;
    }
}
