/*
 * The guard calls this function on focus loss. It forwards FocusLost to the router's
 * onFocusChange, read at the moment of the call, so a listener assigned after construction still
 * receives the event.
 */
package app.audio;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusLostDispatcher implements Function0 {

    public final AudioRouter controller;

    public FocusLostDispatcher(AudioRouter controller) {
        this.controller = controller;
    }

    @NonNull
    @Override
    public Unit invoke() {
        controller.onFocusChange.invoke(FocusEvent.FocusLost.INSTANCE);
        return Unit.INSTANCE;
    }
}
