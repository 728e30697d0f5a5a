package activityresult;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The launcher that ActivityResultRegistry.register returns for one key.
 */
public final class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    // Marks the key as launched, so its result goes straight to the callback, then lets the
    // registry's owner start the request.
    public void launch(Object input) {
        int requestCode = registry.requestCodesByKey.get(key);
        registry.pendingKeys.add(key);
        registry.onLaunch(requestCode, contract, input);
    }
}
