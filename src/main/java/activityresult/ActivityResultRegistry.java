/*
 * Routes activity results back to callbacks by pairing string keys with random request codes.
 * register reserves a code for the key, stores the callback with its contract, delivers any result
 * already held for the key, and returns a launcher. onActivityResult finds the key for a code. It
 * either hands the parsed result to the registered callback, when the key is in pendingKeys, or
 * stores the raw result in savedState for a later register call. The two code maps are always
 * written together in register, as inverses of each other. Owners implement onLaunch to start the
 * actual request.
 */
package activityresult;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.random.Random;

public abstract class ActivityResultRegistry {

    public final HashMap<Integer, String> keysByRequestCode = new HashMap<>();
    public final HashMap<String, Integer> requestCodesByKey = new HashMap<>();
    public final transient HashMap<String, CallbackRegistration> callbacksByKey = new HashMap<>();
    /**
     * Values here are delivered as they are, without parseResult, and are removed when the key
     * registers.
     */
    public final HashMap<String, Object> pendingResults = new HashMap<>();
    public final HashMap launchers = new HashMap<>();
    @NonNull
    public final Bundle savedState = new Bundle();
    /**
     * onActivityResult delivers directly only to keys listed here and removes a key after
     * delivering to it.
     */
    public ArrayList<String> pendingKeys = new ArrayList<>();

    public final ActivityResultLauncher register(
            String key,
            ActivityResultContract contract,
            ActivityResultCallback callback)
    {
        // Registering a key again keeps its existing code, so a result for that code still finds
        // the key.
        Integer reservedRequestCode = requestCodesByKey.get(key);
        if (reservedRequestCode == null) {
            // Pick an unused random request code of at least 65536.
            int startRequestCode =
                    Random.Default.nextInt(2147418112);
            // nextInt gives 0..2147418111; adding 65536 yields 65536..2147483647, which ends
            // exactly at Integer.MAX_VALUE without overflowing.
            int nextRequestCode = startRequestCode + 65536;
            // Draws again until the code is not held by another key.
            while (keysByRequestCode.containsKey(nextRequestCode)) {
                startRequestCode = Random.Default.nextInt(2147418112);
                nextRequestCode = startRequestCode + 65536;
            }
            keysByRequestCode.put(nextRequestCode, key);
            requestCodesByKey.put(key, nextRequestCode);
        }

        // Replaces any earlier registration for the key, so only the latest callback receives
        // results.
        CallbackRegistration registration = new CallbackRegistration(callback, contract);
        callbacksByKey.put(key, registration);

        // containsKey is used rather than a null check on get, so a stored null result is still
        // delivered. The entry is removed before the callback runs so it is delivered once.
        if (pendingResults.containsKey(key)) {
            Object pendingResult = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(pendingResult);
        }

        // Raw results stored by onActivityResult are parsed here with the newly registered
        // contract and removed, so each one is delivered once, after any pendingResults entry.
        final ActivityResult parsedResult =
                savedState.getParcelable(key);
        if (parsedResult != null) {
            savedState.remove(key);
            callback.onActivityResult(
                    contract.parseResult(parsedResult.resultCode, parsedResult.data)
            );
        }

        return new ActivityResultLauncher(
                this,
                key,
                contract
        );
    }

    /**
     * Returns false only for a code this registry never issued; it returns true whether the result
     * was delivered or stored.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        final String key = keysByRequestCode.get(requestCode);
        if (key == null) return false;

        CallbackRegistration callbackRegistration = this.callbacksByKey.get(key);
        if (callbackRegistration != null) {
            ActivityResultCallback callback = callbackRegistration.callback;
            // Without a callback, or with the key not pending, control falls through to storing
            // the result.
            if (pendingKeys.contains(key)) {
                callback.onActivityResult(
                        callbackRegistration.contract.parseResult(resultCode, data)
                );
                pendingKeys.remove(key);
                return true;
            }
        }

        pendingResults.remove(key);
        // Overwrites any earlier stored result for the key. Example: code 70000 maps to photo,
        // which has no pending callback, so the result waits under photo until register(photo,
        // ...) is called.
        savedState.putParcelable(key, /* value = */
                new ActivityResult(resultCode, data));

        return true;
    }

    /**
     * Starts the request for a launched key; the registry's owner implements it, usually by
     * starting contract.createIntent(context, input) for a result.
     */
    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);

    /**
     * Pairs a callback with the contract whose parseResult turns the raw code and Intent into the
     * callback's input.
     */
    public static final class CallbackRegistration<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract contract;

        public CallbackRegistration(
                ActivityResultCallback<O> callback,
                ActivityResultContract contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public static final class Marker {}
}
