package functionref;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A function reference bound to its receiver, as Kotlin makes for receiver::name.
 */
public class BoundReference extends FunctionReferenceImpl {
    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
