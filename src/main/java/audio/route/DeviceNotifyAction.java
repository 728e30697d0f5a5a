/*
 * When invoked, passes onResult either the session's configured path or null, depending on the
 * scoRunning flag captured at construction.
 */
package audio.route;

import a4.l_2;

public final class DeviceNotifyAction implements a4.a_2 {
    public final l_2 $onResult;
    public final boolean $scoRunning;
    public final RecorderManager.Session $token;

    public DeviceNotifyAction(l_2 onResult, boolean scoRunning, RecorderManager.Session token) {
        this.$onResult = onResult;
        this.$scoRunning = scoRunning;
        this.$token = token;
    }

    @Override // a4.a_2
    public final Object d() {
        l_2 onResult = this.$onResult;
        String path = null;
        // The flag is fixed when the action is built, but the path is read from token.config at
        // call time, so a later config change is seen.
        if (this.$scoRunning) {
            path = this.$token.config.path;
        }
        onResult.c(path);
        return P3.j_2.a;
    }
}
