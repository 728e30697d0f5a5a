/*
 * Wraps a PlatformChannel.Reply as a one-argument Kotlin function, sending each invoked value
 * through that reply.
 */
package recorder.capture;



import channel.PlatformChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;


// Forwards the value to the bound channel reply
public final class CaptureEventAdapter extends FunctionReferenceImpl implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    ((PlatformChannel.Reply) receiver).send(obj);
    // Unit is returned because Function1 must yield a result.
    return Unit.INSTANCE;
  }

  /**
   * The receiver must be a PlatformChannel.Reply, or invoke throws ClassCastException.
   */
  public CaptureEventAdapter(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }

}
