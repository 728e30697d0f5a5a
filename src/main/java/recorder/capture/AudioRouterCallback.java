package recorder.capture;

import app.audio.AudioRouter;
import app.audio.FocusEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reports a focus gain to the router's onFocusChange, read at call time.
 */
public final class AudioRouterCallback implements Function0<Unit> {
    public final int variant;
    public final AudioRouter router;

    public AudioRouterCallback(int variant, AudioRouter router) {
        this.variant = variant;
        this.router = router;
    }

    @Override
    public Unit invoke() {
        router.onFocusChange.invoke(FocusEvent.FocusRegained.INSTANCE);
        return Unit.INSTANCE;
    }
}
