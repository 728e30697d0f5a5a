package audio.route;


import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.audio.AudioRouter;

import config.RecordConfig;
import config.RecordState;

import plugin.ResultCallback;

import recorder.Recorder;
import recorder.capture.CaptureEngineFactory;
import recorder.capture.CaptureEventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Starts, stops and disposes recording sessions one after another on the recorder's own thread,
 * where routing runs too. Each public call stops the active session first; its onResult gets the
 * session's path, or null when there was none.
 */
public final class RecorderManager {
    public final Executor executor;
    public final AudioRouter audioRouter;
    public final CaptureEventHandler listener;
    // Builds a session's Recorder from its request.
    public final Function1 recorderFactory;
    // The session being started or recording; touched on the executor's thread only.
    public Session activeSession;

    public RecorderManager(Context context, CaptureEventHandler listener) {
        HandlerThread thread = new HandlerThread("recorder");
        thread.start();
        executor = new Executor(new Handler(thread.getLooper()));
        audioRouter = new AudioRouter(context, executor.handler);
        this.listener = listener;
        recorderFactory = new CaptureEngineFactory(context, listener);
    }

    public void start(RecordConfig request, ResultCallback onResult) {
        stop(new ScoRouteStarter(this, request, onResult));
    }

    public void stop(Function1 onResult) {
        executor.post(() -> {
            Session session = activeSession;
            if (session == null) {
                onResult.invoke(null);
            } else {
                stop(session, true, null, new DeviceNotifyAction(onResult, true, session));
            }
            return Unit.INSTANCE;
        });
    }

    // Stops, then releases the router before answering.
    public void dispose(Function1 onResult) {
        stop(new ReleaseThenNotifyAction(this, onResult));
    }

    /**
     * Stops the session's recorder; StopAndCleanupAction then deactivates the route, sends STOP and
     * any new stop error, and runs onComplete. startError is the error already answered, if any.
     */
    public void stop(Session session, boolean clearActive, Throwable startError, Function0 onComplete) {
        if (clearActive && activeSession == session) activeSession = null;
        session.recorder.stop(new ErrorPostAction(this, session, onComplete, startError));
    }

    // stop with defaults for the arguments whose mask bits are set: clearActive true, no
    // startError.
    public static void stop$default(RecorderManager manager, Session session, boolean clearActive, Throwable startError, Function0 onComplete, int mask) {
        if ((mask & 2) != 0) clearActive = true;
        if ((mask & 4) != 0) startError = null;
        manager.stop(session, clearActive, startError, onComplete);
    }

    // Sends the session's new state to the Dart side.
    public void updateState(Session session, RecordState state) {
        listener.this$0.send("state", state.name());
    }

    public static final class Session {
        public final Recorder recorder;
        // The request until the recorder starts, then the settings it really uses.
        public RecordConfig config;

        public Session(Recorder recorder, RecordConfig config) {
            this.recorder = recorder;
            this.config = config;
        }
    }

    /** Runs actions one after another on the recorder's thread. */
    public static final class Executor {
        public final Handler handler;

        public Executor(Handler handler) {
            this.handler = handler;
        }

        public void post(Function0 action) {
            handler.post(action::invoke);
        }
    }
}
