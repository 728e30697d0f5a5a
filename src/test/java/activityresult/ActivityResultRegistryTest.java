/*
 * Tests the activity-result registry through an owner that records launches instead of starting
 * activities. Registering a key gives it a request code, and launching passes that code and the
 * contract's intent to onLaunch. A result for that code is parsed by the contract and handed to
 * the callback. A result that arrives with no launch pending is held until the key is registered
 * again.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    /**
     * Turns the input into an intent action and a result into "code:action", so one string shows
     * both halves of a round trip.
     */
    static final class CodeContract extends ActivityResultContract<String, String> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(input);
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            return resultCode + ":" + intent.getAction();
        }
    }

    /** The owner's side: remembers what it was asked to launch. */
    static final class Owner extends ActivityResultRegistry {
        /**
         * For each launch, holds the request code and then the intent action.
         */
        final List<Object> launched = new ArrayList<>();

        @Override
        public void onLaunch(int requestCode, ActivityResultContract contract, Object input) {
            launched.add(requestCode);
            launched.add(contract.createIntent(null, input).getAction());
        }
    }

    @Test
    public void launchedKeyDeliversThroughTheContract() {
        Owner owner = new Owner();
        List<Object> results = new ArrayList<>();
        CodeContract contract = new CodeContract();
        ActivityResultLauncher launcher = owner.register("pick", contract, results::add);
        int code = owner.requestCodesByKey.get("pick");
        // Codes must be at least 65536, and registering "pick" again must reuse the same code.
        assertTrue(code >= 65536);
        owner.register("pick", contract, results::add);
        assertEquals(code, (int) owner.requestCodesByKey.get("pick"));

        launcher.launch("PICK");
        assertEquals(List.of(code, "PICK"), owner.launched);
        // The result code -1 and action "done" make the contract yield "-1:done"; a code never
        // handed out, code + 1, is refused with false.
        assertTrue(owner.onActivityResult(code, -1, new Intent("done")));
        assertEquals(List.of("-1:done"), results);
        // Delivering the result takes the key out of pendingKeys.
        assertFalse(owner.pendingKeys.contains("pick"));
        assertFalse(owner.onActivityResult(code + 1, -1, null));
    }

    @Test
    public void resultWithoutLaunchWaitsForTheNextRegister() {
        Owner owner = new Owner();
        List<Object> results = new ArrayList<>();
        owner.register("pick", new CodeContract(), results::add);
        // The result is accepted, but the callback does not run until "pick" is registered again,
        // and then it gets "0:late".
        assertTrue(owner.onActivityResult(owner.requestCodesByKey.get("pick"), 0, new Intent("late")));
        assertEquals(List.of(), results);

        owner.register("pick", new CodeContract(), results::add);
        assertEquals(List.of("0:late"), results);
    }
}
