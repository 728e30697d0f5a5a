package recorder.capture;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import plugin.RecordHandler;

import recorder.Recorder;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The recording plug-in's listener: errors and capture events go to the Dart side.
 */
public final class CaptureEventHandler {
    public final RecordHandler this$0;

    public CaptureEventHandler(RecordHandler handler) {
        this$0 = handler;
    }

    public void onError(Throwable error) {
        this$0.send("error", error.getMessage());
    }

    // A capture event is the audio captured since the last one.
    public void onCaptureEvent(Recorder engine, byte[] event) {
        this$0.send("audio", event);
    }

    /** onCaptureEvent bound to its handler, as the callback engine calls it. */
    public static final class EventReference extends FunctionReferenceImpl implements Function2 {
        public EventReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
            super(arity, receiver, owner, name, signature, flags);
        }

        @Override
        public Object invoke(Object engine, Object event) {
            ((CaptureEventHandler) receiver).onCaptureEvent((Recorder) engine, (byte[]) event);
            return Unit.INSTANCE;
        }
    }
}
