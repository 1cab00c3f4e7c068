/*
 * Library fragments that need the Android runtime: the insets wrappers, the light-bar controller,
 * requireBundle and the profile installer's skip and error codes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric is needed because each test builds real platform objects: WindowInsets, an Activity
 * window, Bundles and the PackageManager's package info.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidFragmentsTest {

    @Test
    public void insetsWrappersAnswerFromPlatformInsets() {
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), android.graphics.Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), android.graphics.Insets.of(0, 0, 0, 48))
                .setVisible(WindowInsets.Type.statusBars(), true)
                .build();
        // The asserts read the wrapper's impl directly, so they check how it answers from the
        // platform insets it was built from.
        WindowInsetsBase impl = WindowInsetsCompat.toWindowInsetsCompat(platform, null).impl;
        // Compat type 1 is the status bars, 2 the navigation bars.
        assertEquals(new Insets(0, 24, 0, 0), impl.getInsets(1));
        // Asking for both types at once merges them into one Insets: top 24 from the status bars
        // and bottom 48 from the navigation bars.
        assertEquals(new Insets(0, 24, 0, 48), impl.getInsets(1 | 2));
        assertTrue(impl.isVisible(1));
        // Only the status bars were marked visible in the builder, so the navigation bars read as
        // not visible even though they have a 48 px bottom inset.
        assertFalse(impl.isVisible(2));
        // copyOf keeps left, top, right and bottom in that order when turning a platform Insets
        // into the compat one.
        assertEquals(new Insets(1, 2, 3, 4), AppHelpers.copyOf(android.graphics.Insets.of(1, 2, 3, 4)));

        InsetsAnimationWrapper animation = new InsetsAnimationWrapper(new WindowInsetsAnimation(8, null, 200));
        // The fraction set on the wrapper is what getInterpolatedFraction returns, while the type
        // mask and duration come back as passed to the platform animation.
        animation.setFraction(0.25f);
        assertEquals(0.25f, animation.getInterpolatedFraction(), 0f);
        assertEquals(8, animation.getTypeMask());
        assertEquals(200, animation.getDurationMillis());
    }

    @Test
    public void lightBarRequestsChangeTheirOwnBar() {
        android.view.Window window = Robolectric.setupActivity(android.app.Activity.class).getWindow();
        LegacyWindowController controller = new LegacyWindowController(window);
        controller.setLightStatusBar(true);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, window.getInsetsController().getSystemBarsAppearance());
        // Clearing the light status bar before setting the light navigation bar means the next
        // assert sees only the navigation flag, so each setter must change its own appearance bit
        // and leave the other cleared.
        controller.setLightStatusBar(false);
        controller.setLightNavigationBar(true);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, window.getInsetsController().getSystemBarsAppearance());
    }

    @Test
    public void requireBundleNamesTheMissingKey() {
        Bundle inner = new Bundle();
        Bundle outer = new Bundle();
        outer.putBundle("k", inner);
        // assertSame checks that the very Bundle stored under the key comes back, not an equal
        // one.
        assertSame(inner, AppHelpers.requireBundle(outer, "k"));
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> AppHelpers.requireBundle(new Bundle(), "k"));
        // Only the start of the message is checked; it must quote the key that was missing.
        assertTrue(missing.getMessage().startsWith("No valid saved state was found for the key 'k'. It may be missing"));
    }

    @Test
    public void installProfileSkipsWhenMarkedAndReportsUnwritableTarget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<List<Object>> results = new ArrayList<>();
        // Each call is recorded as a (code, data) pair so the asserts can check both the result
        // code and that no data came with it.
        ResultCallback callback = (code, data) -> results.add(Arrays.asList(code, data));

        // A marker for the current install skips the work (code 2); force ignores the marker.
        AppHelpers.writeProfileTimestamp(context.getPackageManager().getPackageInfo(context.getPackageName(), 0),
                context.getFilesDir());
        // Runnable::run as the executor runs each task immediately in the caller, so results is
        // filled before installProfile returns.
        AppHelpers.installProfile(context, Runnable::run, callback, false);
        assertEquals(List.of(Arrays.asList(2, null)), results);

        // The system profile directory does not exist here, so the target cannot be created (code 4).
        results.clear();
        // With force true the marker written above no longer skips the work, so the run goes on
        // until creating the target fails and reports code 4.
        AppHelpers.installProfile(context, Runnable::run, callback, true);
        assertEquals(List.of(Arrays.asList(4, null)), results);
    }
}
