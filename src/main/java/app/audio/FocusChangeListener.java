/*
 * Receives audio focus changes from the system and runs the handling on the guard's handler
 * thread. It runs the task directly when already on that handler's looper and otherwise posts it.
 * The shared holder lets the task check whether this listener is still the one the guard has
 * registered.
 */
package app.audio;

import android.media.AudioManager;
import android.os.Looper;

import dispatch.DispatchTask;

import kotlin.jvm.internal.Ref;

public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusVolumeGuard manager;
    public final Ref.ObjectRef<FocusChangeListener> holder;

    public FocusChangeListener(
            AudioFocusVolumeGuard manager,
            Ref.ObjectRef<FocusChangeListener> holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        final AudioFocusVolumeGuard manager = this.manager;
        final FocusChangeTask task =
                new FocusChangeTask(manager, holder, focusChange);
        if (Looper.myLooper() == manager.handler.getLooper()){
            task.invoke();
        }
        else manager.handler.post(
                new DispatchTask(1, task)
        );
    }
}
