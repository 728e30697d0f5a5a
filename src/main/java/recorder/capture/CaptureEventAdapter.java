package recorder.capture;

import function.UnaryFunction;

import functionref.BoundReference;

import channel.PlatformChannel;

import core.UnitValue;

// Forwards the value to the bound channel reply
public final class CaptureEventAdapter extends BoundReference implements UnaryFunction {
  /**
   * The bound receiver must be a PlatformChannel.Reply, or this throws ClassCastException.
   */
  @Override
  public final Object invoke(Object obj) {
    ((PlatformChannel.Reply) receiver).send(obj);
    return UnitValue.INSTANCE;
  }

  public CaptureEventAdapter(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }

}
