/*
 * Checks that under the Robolectric SDK, 35 here, the static recorderImpl chosen by
 * SdkDependentProvider is a ModernProvider.
 */
package sdk.compat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.ModernProvider;

@RunWith(RobolectricTestRunner.class)
public class SdkDependentProviderTest {
    @Test
    public void sdk35GetsTheModernProvider() {
        assertTrue(SdkDependentProvider.recorderImpl instanceof ModernProvider);
    }
}
