/*
 * Handles one audio focus change on the guard's handler thread. The change is ignored when the
 * guard's current listener is not the one in the holder, for example because it was cleared or
 * replaced. Permanent loss abandons focus and then invokes the guard's callback. Transient loss,
 * with or without ducking, invokes the callback while focus is kept. A gain invokes stateSink, and
 * any other value is ignored.
 */
package app.audio;

import android.media.AudioManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class FocusChangeTask implements Function0 {

    public final AudioFocusVolumeGuard manager;
    public final Ref.ObjectRef<FocusChangeListener> holder;
    public final int focusChange;

    public FocusChangeTask(
            AudioFocusVolumeGuard manager,
            Ref.ObjectRef<FocusChangeListener> holder,
            int focusChange) {
        this.manager = manager;
        this.holder = holder;
        this.focusChange = focusChange;
    }

    @Override
    public Unit invoke() {
            final AudioFocusVolumeGuard manager = this.manager;
            AudioManager.OnAudioFocusChangeListener current = manager.focusListener;

            FocusLostDispatcher callback = manager.callback;

            // Stale listener.
            if (current != holder.element) return Unit.INSTANCE;

            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Permanent loss: let go of focus, then report it.
                    manager.abandonFocus();
                    callback.invoke();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    callback.invoke();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    manager.stateSink.invoke();
                    break;
            }
        return Unit.INSTANCE;
    }
}
