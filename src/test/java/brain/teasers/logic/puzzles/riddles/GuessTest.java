/*
 * Plays single teasers through the UI and checks both the screen and the stored teaser afterwards.
 * The starting data comes from the app's database. Where a test needs a teaser unlocked, solved or
 * with a lower rise, it adjusts that data through DatabaseHandler before launch. Tests for later
 * levels also set LevelsActivity.currentPage so that the right pager page exists. The rise of 2000
 * appears split across two wheels, thousands and hundreds, so 1800 reads as 1 and 8.
 */
package brain.teasers.logic.puzzles.riddles;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Solving a teaser, the hints, the complete overlay and the winner screen. */
public class GuessTest extends AppTest {

    private void openTutorial() throws Exception {
        launch();
        tap("Play");
        tapTeaser(0);
    }

    private String label(int wheelId) {
        WheelView wheel = view(wheelId);
        // The selected item sits in the middle child of the wheel, so its label is the one in
        // view.
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2).findViewById(com.example.testwheel.R.id.label)).getText().toString();
    }

    private String iq(int wheelId) {
        // Reads the digit shown on one of the IQ wheels.
        return ((TextView) ((WheelView) view(wheelId)).findViewById(R.id.iq_label)).getText().toString();
    }

    private int resource(Drawable drawable) {
        // The shadow keeps the resource id a drawable was made from, so images can be compared by
        // id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void theRightAnswerOpensTheCryptexStoresTheSolveAndUnlocksTheNext() throws Exception {
        openTutorial();
        assertTrue(view(R.id.guessActivity).isShown());
        assertEquals("1", ((TextView) view(R.id.formTeaserLp)).getText().toString());
        assertEquals(R.drawable.leveltutorial, resource(((ImageView) view(R.id.teaserImage)).getDrawable()));
        assertEquals("2", iq(R.id.iq1wheel));
        assertEquals("0", iq(R.id.iq2wheel));
        assertEquals("", label(WHEELS[4])); // the blank

        // Only the last wheel moves; the others stay on the blank.
        turnTo(teaser(0), " ", " ", " ", " ", "4");
        assertEquals("4", label(WHEELS[4]));
        check();
        // Four seconds cover the opening animation and the complete overlay.
        idle(4000);

        BrainTeaser solved = teaser(0);
        assertTrue(solved.isComplete());
        assertEquals(1, solved.getCheckTries());
        assertTrue(teaser(1).isEnable());
        assertFalse(teaser(2).isEnable());
        assertTrue(view(R.id.teaserComplete).isShown());
        assertEquals("57", ((TextView) view(R.id.iqTeaserComplete)).getText().toString());
        assertEquals(R.drawable.teaser_complete_3stars, resource(((ImageView) view(R.id.satisfaction)).getDrawable()));
    }

    @Test
    public void aWrongAnswerShakesCostsTwoHundredAndReleasesTheCheckButton() throws Exception {
        openTutorial();
        check();
        assertNotNull(view(R.id.cryptex_layout_id).getAnimation());
        idle(1000);
        BrainTeaser teaser = teaser(0);
        assertFalse(teaser.isComplete());
        assertEquals(1, teaser.getCheckTries());
        // One wrong check costs 200 of the 2000 rise.
        assertEquals(1800, teaser.getIqRise());
        assertEquals("1", iq(R.id.iq1wheel));
        assertEquals("8", iq(R.id.iq2wheel));
        // The check button's image is back to its normal state, so it can be pressed again.
        assertEquals(R.drawable.btn_check, resource(view(R.id.checkBtn).getBackground()));
        assertFalse(view(R.id.teaserComplete) != null && view(R.id.teaserComplete).isShown());
    }

    @Test
    public void wrongAnswersNeverTakeTheRiseBelowZero() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        // Starting at 100, a 200 penalty would go below zero.
        db.updateIq(db.getBrainTeaser(0), 100);
        db.close();
        openTutorial();
        check();
        idle(1000);
        assertEquals(0, teaser(0).getIqRise());
        assertEquals("0", iq(R.id.iq2wheel));
        check();
        assertEquals(0, teaser(0).getIqRise());
        // Tries still count while the rise sits at zero.
        assertEquals(2, teaser(0).getCheckTries());
        assertEquals(R.drawable.btn_check, resource(view(R.id.checkBtn).getBackground()));
    }

    @Test
    public void solvingTheLastTeaserOfALevelUnlocksTheNextLevel() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        // Solves teasers 0 to 10 and unlocks 1 to 11, leaving 11 as the last open teaser of its
        // level.
        for (int id = 0; id < 11; id++) {
            db.updateCompleteBrainTeaser(db.getBrainTeaser(id));
            db.enableBrainTeaser(id + 1);
        }
        db.close();
        launch();
        tap("Play");
        solve(11, " ", " ", " ", "1", "4");
        assertEquals("Congratulations! Next level unlocked!", ShadowToast.getTextOfLatestToast());
        // Teaser 12 opens the next level; the later test reaches it on page 1.
        assertTrue(teaser(12).isEnable());
    }

    @Test
    public void hintsCostTheirPriceShowTheirTextAndLowerTheStars() throws Exception {
        openTutorial();
        tap(R.id.btn_nav_hints_open);
        assertTrue(view(R.id.hints).isShown());
        // The first hint's price shows as 5 before use and 0 after it.
        assertEquals("5", iq(R.id.hint1iq2wheel));

        tap(R.id.hint1btn);
        idle(1000);
        assertEquals("0", iq(R.id.hint1iq2wheel));
        assertTrue(view(R.id.hint1txt).isShown());
        assertEquals("Move the roller", ((TextView) view(R.id.hint1txt)).getText().toString());
        // Hint one costs 500 (2000 to 1500), hint two costs 1000 (1500 to 500), and hint three
        // leaves 0.
        assertEquals(1500, teaser(0).getIqRise());
        assertTrue(teaser(0).isHint1used());

        tap(R.id.hint2btn);
        idle(2000);
        assertEquals(500, teaser(0).getIqRise());
        tap(R.id.hint3btn);
        idle(3000);
        assertEquals(0, teaser(0).getIqRise());
        assertTrue(view(R.id.hint3txt).isShown());
        assertEquals("0", iq(R.id.iq1wheel));
        assertEquals("0", iq(R.id.iq2wheel));

        tap(R.id.btn_nav_hints_open);
        assertFalse(view(R.id.hints).isShown());
        turnTo(teaser(0), " ", " ", " ", " ", "4");
        check();
        idle(4000);
        // With all three hints used, the solve earns no stars.
        assertEquals(0, teaser(0).getStarsComplete());
        assertEquals(R.drawable.teaser_complete_0stars, resource(((ImageView) view(R.id.satisfaction)).getDrawable()));
    }

    @Test
    public void theOverlayLeadsToTheNextTeaserAndASolvedTeaserOpensSolved() throws Exception {
        launch();
        tap("Play");
        solve(0, " ", " ", " ", " ", "4");
        idle(4000);
        tap(R.id.nextTeaser);
        // Next teaser moves to lp 2 on the same screen, with the overlay closed.
        assertEquals("2", ((TextView) view(R.id.formTeaserLp)).getText().toString());
        assertFalse(view(R.id.teaserComplete).isShown());

        tap("Back");
        tapTeaser(0);
        assertTrue(view(R.id.teaserComplete).isShown());
        // A solved teaser reopens with the overlay up and its answer still on the wheels.
        assertEquals("4", label(WHEELS[4]));
        tap(R.id.closeCompleteTeaser);
        assertFalse(view(R.id.teaserComplete).isShown());
    }

    @Test
    public void aLockedNextTeaserIsNotOpened() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        db.updateCompleteBrainTeaser(db.getBrainTeaser(0));
        db.close();
        openTutorial();
        assertTrue(view(R.id.teaserComplete).isShown());
        tap(R.id.center1CompleteTeaser);
        // Teaser 1 is still locked, so the overlay's button leaves lp 1 on screen.
        assertEquals("1", ((TextView) view(R.id.formTeaserLp)).getText().toString());
    }

    @Test
    public void fixedWheelsStayAndAnyAnswerOpens() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        // Teaser 12 is on the second pager page, hence currentPage = 1.
        db.enableBrainTeaser(12);
        db.close();
        LevelsActivity.currentPage = 1;
        launch();
        tap("Play");
        tapTeaser(12);
        assertEquals("&", label(WHEELS[2]));
        // The third wheel is fixed on "&"; a two-row drag does not move it.
        drag(WHEELS[2], 2);
        assertEquals("&", label(WHEELS[2]));
        turnTo(teaser(12), "2", "6", "&", "3", "1");
        check();
        idle(4000);
        assertTrue(teaser(12).isComplete());
    }

    @Test
    public void solvingTheLastTeaserOpensTheWinnerScreen() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        db.enableBrainTeaser(59);
        db.close();
        // Teaser 59 sits on the fifth page.
        LevelsActivity.currentPage = 4;
        launch();
        tap("Play");
        solve(59, " ", " ", " ", "2", "7");
        idle(4000);

        assertTrue(view(R.id.winnerActivity).isShown());
        assertEquals("Your IQ is 57", ((TextView) view(R.id.winnerYourIQ)).getText().toString());
        // The texts are matched by their start only.
        assertTrue(((TextView) view(R.id.winnerInfo)).getText().toString().startsWith("You solved 60 riddles including 1 perfectly!"));
        assertTrue(((TextView) view(R.id.winnerInfo2)).getText().toString().startsWith("15% of people"));
        tap("Back");
        assertFalse(view(R.id.winnerActivity).isShown());
        // Back on the winner screen returns to the teaser screen rather than to the levels.
        assertTrue(view(R.id.guessActivity).isShown());
    }
}
