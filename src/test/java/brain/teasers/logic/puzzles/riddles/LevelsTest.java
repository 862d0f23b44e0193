/*
 * Drives the level picker through AppTest's helpers after tapping Play. It checks the pager of
 * five pages, its row of dots and its arrow buttons, and the twelve cells of the first grid. It
 * also checks what that grid shows after a teaser is solved. Backgrounds are compared by the
 * drawable resource they were made from, and the music track by reading MusicManager's private
 * static field musicSong by reflection.
 */
package brain.teasers.logic.puzzles.riddles;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The level pages and their grids. */
public class LevelsTest extends AppTest {

    /**
     * Robolectric's shadow of the background drawable records the resource id it was created from,
     * so a background can be compared directly with an R.drawable constant.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String label(View cell) {
        return ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString();
    }

    @Test
    public void fivePagesWithDotsButtonsAndTheIq() throws Exception {
        launch();
        tap("Play");
        ViewPager pager = view(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        LinearLayout dots = view(R.id.pagination);
        assertEquals(5, dots.getChildCount());
        // Page 0 is shown first, so only the first dot uses the checked drawable and the rest keep
        // the plain circle.
        assertEquals(R.drawable.level_bottom_checked, background(dots.getChildAt(0)));
        assertEquals(R.drawable.level_bottom_circle, background(dots.getChildAt(1)));
        // With nothing solved, the IQ label shows 55, the same starting value RulesTest reads from
        // the database.
        assertEquals("55", ((TextView) view(R.id.iq)).getText().toString());
        assertEquals(R.drawable.level_page_1, background((View) grid(1).getParent()));
        // On the first page there is nothing to go back to, so the back arrow is hidden.
        assertFalse(view(R.id.btnBackLevel).isShown());

        tap(R.id.btnNextLevel);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.level_bottom_checked, background(dots.getChildAt(1)));
        assertTrue(view(R.id.btnBackLevel).isShown());
        // Three more taps from page 1 reach page 4, the last of five, where the next arrow hides
        // and back still works.
        for (int page = 2; page < 5; page++) tap(R.id.btnNextLevel);
        assertEquals(4, pager.getCurrentItem());
        assertFalse(view(R.id.btnNextLevel).isShown());
        tap(R.id.btnBackLevel);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(view(R.id.btnNextLevel).isShown());
    }

    @Test
    public void lockedCellsShakeOpenOnesOpenTheTeaser() throws Exception {
        launch();
        tap("Play");
        GridView grid = grid(1);
        // At the default screen size all twelve cells of the first page are children of the grid,
        // so a child's index matches its adapter position.
        assertEquals(12, grid.getChildCount());
        View tutorial = grid.getChildAt(0), locked = grid.getChildAt(1);
        assertEquals("1", label(tutorial));
        assertEquals(R.drawable.level, background(tutorial.findViewById(R.id.grid_item_image)));
        // On a fresh start only cell 0, the tutorial, is open; a locked cell has an empty label
        // and the lock image.
        assertEquals("", label(locked));
        assertEquals(R.drawable.level_lock, background(locked.findViewById(R.id.grid_item_image)));

        // Clicking a locked cell only starts an animation on it and leaves the teaser screen
        // hidden.
        grid.performItemClick(locked, 1, 0);
        assertNotNull(locked.getAnimation());
        assertFalse(view(R.id.guessActivity).isShown());

        tapTeaser(0);
        assertTrue(view(R.id.guessActivity).isShown());
        assertFalse(view(R.id.levelsActivity).isShown());
        // Opening a teaser switches the track to song_on_riddle, and going back with the back key
        // restores song.
        assertEquals(R.raw.song_on_riddle, (int) ReflectionHelpers.getStaticField(MusicManager.class, "musicSong"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling one second lets the change of screens run on the main looper before visibility is
        // checked.
        idle(1000);
        assertTrue(view(R.id.levelsActivity).isShown());
        assertEquals(R.raw.song, (int) ReflectionHelpers.getStaticField(MusicManager.class, "musicSong"));
    }

    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void aScrolledGridShowsEachCellsOwnTeaser() throws Exception {
        launch();
        tap("Play");
        GridView grid = grid(1);
        grid.scrollListBy(1000);
        idle(100);
        // After scrolling to the end, position 11 is found by subtracting the first visible
        // position; that reused view must show cell 11's own locked state, not a label left over
        // from another cell.
        assertEquals("", label(grid.getChildAt(11 - grid.getFirstVisiblePosition())));
        grid.scrollListBy(-1000);
        idle(100);
        assertEquals(0, grid.getFirstVisiblePosition());
        assertEquals("1", label(grid.getChildAt(0)));
    }

    @Test
    public void comingBackFromATeaserShowsItsNewState() throws Exception {
        launch();
        tap("Play");
        // Solving the tutorial and returning must refresh the grid without reopening the screen.
        solve(0, " ", " ", " ", " ", "4");
        idle(4000);
        tap("Back");

        GridView grid = grid(1);
        // Solved without hints, the tutorial shows three stars, teaser 2 unlocks and shows its
        // number, and the IQ moves from 55 to 57.
        assertEquals(R.drawable.level_3stars, background(grid.getChildAt(0).findViewById(R.id.grid_item_image)));
        assertEquals("2", label(grid.getChildAt(1)));
        assertEquals("57", ((TextView) view(R.id.iq)).getText().toString());
    }
}
