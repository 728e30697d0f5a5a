/*
 * Holds an error and a result callback. Invoking it reports that error through the callback and
 * returns Unit, so it fits wherever a Kotlin Function0 is expected.
 */
package callback;

import plugin.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Answers the Dart side with an error.
 */
public final class ErrorForwarder implements Function0 {
    public final ResultCallback onResult;
    public final int variant;
    public final Throwable error;

    public ErrorForwarder(ResultCallback onResult, int variant, Throwable error) {
        this.onResult = onResult;
        this.variant = variant;
        this.error = error;
    }

    @Override
    public Object invoke() {
        onResult.error(error);
        return Unit.INSTANCE;
    }
}
