/*
 * When invoked, passes onResult either the session's configured path or null, depending on the
 * scoRunning flag captured at construction.
 */
package audio.route;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class DeviceNotifyAction implements Function0 {
    public final Function1 $onResult;
    public final boolean $scoRunning;
    public final RecorderManager.Session $token;

    public DeviceNotifyAction(Function1 onResult, boolean scoRunning, RecorderManager.Session token) {
        this.$onResult = onResult;
        this.$scoRunning = scoRunning;
        this.$token = token;
    }

    @Override // Function0
    public final Object invoke() {
        Function1 onResult = this.$onResult;
        String path = null;
        // The flag is fixed when the action is built, but the path is read from token.config at
        // call time, so a later config change is seen.
        if (this.$scoRunning) {
            path = this.$token.config.path;
        }
        onResult.invoke(path);
        return Unit.INSTANCE;
    }
}
