/*
 * Robolectric tests pinning down how RateLimiter, Throttle and PrefUtils behave; Robolectric
 * supplies the application Context that PrefUtils needs.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {

    @Test
    public void refusesCallsPastTheCountInsideTheWindow() {
        RateLimiter limiter = new RateLimiter(60_000, 2);
        assertTrue(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        // Even a zero-length window with a limit of one admits the first call.
        assertTrue(new RateLimiter(0, 1).tryAcquire());
        // Throttle keeps state per key between calls, so the second check of "k" is refused.
        assertTrue(Throttle.isAllowed("k"));
        assertFalse(Throttle.isAllowed("k"));
    }

    @Test
    public void prefListIsReadBackUnderItsFileName() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.putPrefList(context, "history", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), PrefUtils.getPrefList(context, "history"));
        // A name never written reads back as an empty list rather than null.
        assertTrue(PrefUtils.getPrefList(context, "none").isEmpty());
    }
}
