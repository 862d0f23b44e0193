/*
 * Base for the app tests: it resets the static state a test could inherit, starts the launcher
 * activity through Robolectric, and offers player-level actions. These range from taps by text or
 * id to opening teasers from a level grid, turning cryptex wheels by dragging and pressing check.
 * The actions advance the main looper by fixed amounts so that posted animations and delayed work
 * finish before the next assertion. The database and preferences are reached through the
 * application context, the same ones the app uses.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;
import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;
import brain.teasers.logic.puzzles.riddles.level.LevelFragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the device does (the manifest's launcher activity) and drives it as a player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;
    protected ActivityController<? extends Activity> controller;
    protected IndexActivity activity;

    @Before
    public void resetProcess() {
        context = RuntimeEnvironment.getApplication();
        // static state of an earlier test's process
        LevelsActivity.currentPage = 0;
        // Dropping the shared player makes the next startMusic build a new one for this test's
        // application instead of reusing an earlier one.
        ReflectionHelpers.setStaticField(MusicManager.class, "music", null);
        // The ad counters must start at zero, because the tests assert exact load and show counts.
        MobileAds.initializeCount = 0;
        InterstitialAd.loadCount = 0;
        InterstitialAd.showCount = 0;
    }

    @SuppressWarnings("unchecked")
    protected void launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast to IndexActivity below means the manifest's launcher has to be IndexActivity,
        // or launch fails with a ClassCastException.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = (IndexActivity) controller.get();
        // Lets work posted during startup run before the test goes on.
        idle(1000);
    }

    protected void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The shown view with this text (buttons without an id). */
    protected View shown(String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("not shown: " + text);
        return found;
    }

    private View find(View view, String text) {
        // Hidden views and their whole subtrees are skipped, so a label on a closed panel never
        // matches.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, so of two matching views the one drawn on
            // top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void tap(String text) {
        shown(text).performClick();
        idle(1000);
    }

    protected void tap(int id) {
        view(id).performClick();
        idle(1000);
    }

    /** The grid of a level page (1-based level). */
    protected GridView grid(int level) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only pages the pager has built have a view, which is why tests for later levels set
            // LevelsActivity.currentPage first.
            if (fragment instanceof LevelFragment && fragment.getArguments().getInt("level") == level
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.gridView);
            }
        }
        throw new AssertionError("no page of level " + level);
    }

    /** Taps a teaser's cell in its level grid, as the player does. */
    protected View tapTeaser(int id) {
        DatabaseHandler db = new DatabaseHandler(context);
        int level = db.getBrainTeaser(id).getLevel();
        // The cell's grid position is its index among the level's teasers, taken from the key
        // order of the handler's result.
        int position = db.getBrainTeasersByLevel(level).indexOfKey(id);
        db.close();
        GridView grid = grid(level);
        // getChildAt takes a child index, which equals the position only while the grid shows its
        // first row at the top.
        View cell = grid.getChildAt(position);
        grid.performItemClick(cell, position, 0);
        idle(2000); // the cryptex turns its wheels once
        return cell;
    }

    protected BrainTeaser teaser(int id) {
        DatabaseHandler db = new DatabaseHandler(context);
        BrainTeaser teaser = db.getBrainTeaser(id);
        db.close();
        return teaser;
    }

    /** Drags a cryptex wheel by rows: up (positive) shows the next items. */
    protected void drag(int wheelId, int rows) {
        View wheel = view(wheelId);
        // A row is a third of the wheel's height, as for a wheel with three visible rows.
        float row = wheel.getHeight() / 3f, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= Math.abs(rows); i++) {
            // Each step moves one row plus one pixel further from the start; with a 300-pixel
            // wheel and rows = 2, the finger goes from y 150 to 49 and then to -51.
            float to = y - Math.signum(rows) * (i * row + 1);
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static final int[] WHEELS = {com.example.testwheel.R.id.passw_1, com.example.testwheel.R.id.passw_2,
            com.example.testwheel.R.id.passw_3, com.example.testwheel.R.id.passw_4, com.example.testwheel.R.id.passw_5};

    /** Turns the free wheels to the items given, by dragging. */
    protected void turnTo(BrainTeaser teaser, String... items) {
        // items needs one entry per wheel, five in all, in the order of WHEELS.
        List<String> chars = Arrays.asList(teaser.getAvailableCharsArray());
        for (int i = 0; i < WHEELS.length; i++) {
            WheelView wheel = view(WHEELS[i]);
            // Signed row count from the current item to the wanted one: wanted index 5 with item 2
            // showing drags 3 rows up; an item not in the list has index -1.
            drag(WHEELS[i], chars.indexOf(items[i]) - wheel.getCurrentItem());
        }
        idle(100);
    }

    /** Opens a teaser from its level grid, turns its wheels to the items and checks. */
    protected void solve(int id, String... items) {
        tapTeaser(id);
        turnTo(teaser(id), items);
        check();
    }

    /** Touches the check button down, then up. */
    protected void check() {
        View button = view(R.id.checkBtn);
        long now = SystemClock.uptimeMillis();
        // Down and up are sent as raw touches at the same instant, like a quick press; the tests
        // idle afterwards for the result.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
