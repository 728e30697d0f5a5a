package callback;

import plugin.ResultCallback;

/**
 * Answers the Dart side with an error.
 */
public final class ErrorForwarder implements a4.a_2 {
    public final ResultCallback onResult;
    public final int variant;
    public final Throwable error;

    public ErrorForwarder(ResultCallback onResult, int variant, Throwable error) {
        this.onResult = onResult;
        this.variant = variant;
        this.error = error;
    }

    @Override
    public Object d() {
        onResult.error(error);
        return P3.j_2.a;
    }
}
