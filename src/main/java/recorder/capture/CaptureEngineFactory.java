/*
 * Acts as a one-argument function that turns a CaptureConfig into a capture engine. The flag
 * useContextEngine chooses a context-based engine. Otherwise it builds a callback engine whose
 * events are routed to the listener through a function reference.
 */
package recorder.capture;

import android.content.Context;


import config.CaptureConfig;

import engine.CallbackCaptureEngine;
import engine.ContextCaptureEngine;
import kotlin.jvm.functions.Function1;

public final class CaptureEngineFactory implements Function1 {

  public final Context context;
  public final CaptureEventHandler captureListener;

  public CaptureEngineFactory(
          Context context, CaptureEventHandler captureListener
  ) {
    this.context = context;
    this.captureListener = captureListener;
  }

  // Picks the engine type from the config; the callback engine reports to onCaptureEvent
  @Override
  public final Object invoke(Object config) {
    // Any argument that is not a CaptureConfig throws ClassCastException.
    CaptureConfig capture = (CaptureConfig) config;
    if (capture.useContextEngine) {
      return new ContextCaptureEngine(context, capture);
    }
    else {
      // Arity 2 matches the two parameters, engine and event, in the referenced signature.
      return new CallbackCaptureEngine(capture, new CaptureEventHandler.EventReference(2, captureListener, CaptureEventHandler.class, "onCaptureEvent", "onCaptureEvent(Lcom/llfbandit/record/record/recorder/engine/CaptureEngine;Lcom/llfbandit/record/record/recorder/engine/CaptureEvent;)V", 0));
    }
  }
}
