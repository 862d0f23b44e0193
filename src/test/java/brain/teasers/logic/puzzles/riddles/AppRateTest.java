/*
 * Counts launches through real activity starts: each launch runs AppRate once, and the rate
 * preferences persist between launches within a test.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt counts the launches. */
public class AppRateTest extends AppTest {

    private Dialog launchAgain() throws Exception {
        // Cleared so that getLatestDialog only sees a dialog from this launch.
        ShadowDialog.reset();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a dialog the activity is torn down at once; with one, the caller clicks a button
        // first and then destroys it.
        if (dialog == null) controller.pause().stop().destroy();
        return dialog;
    }

    @Test
    public void theFourthLaunchAsksAndRateOpensTheStoreAndEndsThePrompts() throws Exception {
        for (int launch = 1; launch <= 3; launch++) assertNull(launchAgain());
        Dialog dialog = launchAgain();
        assertNotNull(dialog);
        dialog.findViewById(com.veldazo.mobile.tools.R.id.rate_app_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=brain.teasers.logic.puzzles.riddles", store.getDataString());
        controller.pause().stop().destroy();
        // After Rate, no later launch asks again.
        for (int launch = 1; launch <= 5; launch++) assertNull(launchAgain());
    }

    @Test
    public void laterWaitsForAsManyLaunchesAndNeverEndsThePrompts() throws Exception {
        for (int launch = 1; launch <= 3; launch++) launchAgain();
        launchAgain().findViewById(com.veldazo.mobile.tools.R.id.rate_remind_button).performClick();
        controller.pause().stop().destroy();
        // Later restarted the count: three quiet launches, then the fourth asks again.
        for (int launch = 1; launch <= 3; launch++) assertNull(launchAgain());
        launchAgain().findViewById(com.veldazo.mobile.tools.R.id.rate_cancel_button).performClick();
        controller.pause().stop().destroy();
        // Cancel ends the prompts just as Rate does, but without opening the store.
        for (int launch = 1; launch <= 5; launch++) assertNull(launchAgain());
    }
}
