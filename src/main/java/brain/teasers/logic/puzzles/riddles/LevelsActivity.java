/*
 * Shows the level-selection pages: a ViewPager with one LevelFragment per level counted in the
 * database, plus a row of dot images that marks the selected page. The constructor builds the
 * dots, then the listener, then the fragments, and finally calls onResume, which refreshes the IQ
 * texts and moves the pager to the static currentPage. Every page change, from a swipe or from the
 * back and next buttons, passes through PageListener, which stores the new index, toggles button
 * visibility and redraws the dots.
 */
package brain.teasers.logic.puzzles.riddles;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;
import brain.teasers.logic.puzzles.riddles.level.LevelFragment;
import brain.teasers.logic.puzzles.riddles.level.PagerAdapter;

import java.util.List;
import java.util.Vector;

public class LevelsActivity extends StubActivity {

    private PagerAdapter mPagerAdapter;
    private ViewPager pager;
    private int levelsCount = 0;
    /**
     * Static, so the selected page outlives this object; onResume reads it to reopen the same
     * page.
     */
    public static int currentPage = 0;
    private int[] levelBackgrounds = {R.drawable.level_page_1, R.drawable.level_page_2, R.drawable.level_page_3,
            R.drawable.level_page_4, R.drawable.level_page_5};


    public LevelsActivity(IndexActivity activity) {
        super(activity);
        ((ViewStub) findViewById(R.id.levelsActivityStub)).inflate();
        initButtons();

        //set levels count
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        levelsCount = db.getLevelsCount();
        db.close();

        pager = findViewById(R.id.viewpager);

        //build pagination
        LinearLayout pagination = findViewById(R.id.pagination);
        pagination.removeAllViews();
        // Adds one dot per level; every dot except the last gets a 3 px right margin, so 4 levels
        // give 3 gaps.
        for (int i = 0; i < levelsCount; i++) {
            ImageView view = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i + 1 < levelsCount) {
                params.setMargins(0, 0, 3, 0);
                view.setLayoutParams(params);
            }
            pagination.addView(view);
        }

        // The dots must already exist here, because the PageListener constructor marks dot 0 as
        // selected at once.
        pager.setOnPageChangeListener(new PageListener((LinearLayout) findViewById(R.id.pagination)));

        //create fragments
        List<Fragment> fragments = new Vector<>();
        for (int i = 0; i < levelsCount; i++) {
            Bundle arguments = new Bundle();
            // Level numbers are 1-based while the loop index is 0-based, so i = 0 becomes level 1.
            arguments.putInt("level", i + 1);
            //levels beyond the available backgrounds get none
            arguments.putInt("levelBg", i < levelBackgrounds.length ? levelBackgrounds[i] : 0);
            fragments.add(Fragment.instantiate(getApplicationContext(), LevelFragment.class.getName(), arguments));
        }

        this.mPagerAdapter = new PagerAdapter(getApplicationContext(), getActivity().getSupportFragmentManager(), fragments);
        pager.setAdapter(this.mPagerAdapter);
        pager.setAnimationCacheEnabled(false);

        // Fills in the IQ texts and restores currentPage on first display as well.
        onResume();
    }

    public void onResume() {
        //iq
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        String iq = db.getIqString();
        String iqDecimal = db.getIqDecimalString();
        db.close();
        TextView iqHolder = findViewById(R.id.iq);
        TextView iqDecimalHolder = findViewById(R.id.iqDecimal);
        iqHolder.setText(iq);
        iqDecimalHolder.setText(iqDecimal);

        //currentItem page
        pager.setCurrentItem(LevelsActivity.currentPage);
        pager.getAdapter().notifyDataSetChanged();
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {

        private LinearLayout pagination;

        public PageListener(LinearLayout pagination) {
            this.pagination = pagination;
            initKulkiOnBottom(0);
        }

        @Override
        public void onPageSelected(int position) {
            MusicManager.playSound(getApplicationContext(), R.raw.page_turn);
            // Keeps the static index in step with swipes too, not only with nextLevel and
            // backLevel.
            LevelsActivity.currentPage = position;
            checkNextBackLevelButtons();
            initKulkiOnBottom(position);
        }

        /**
         * Gives the dot at position the checked drawable and all other dots the plain circle; a
         * position with no dot leaves every dot plain.
         */
        private void initKulkiOnBottom(int position) {
            for (int i = 0; i < pagination.getChildCount(); i++) {
                ImageView iv = (ImageView) pagination.getChildAt(i);
                if (i != position) {
                    iv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.level_bottom_circle));
                } else {
                    iv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.level_bottom_checked));
                }
            }
        }

    }

    public void nextLevel(View view) {
        // Keeps the index within 0..levelsCount-1; the pre-increment updates currentPage before
        // the pager moves, and onPageSelected then sets it to the same value.
        if (LevelsActivity.currentPage < levelsCount - 1) {
            pager.setCurrentItem(++LevelsActivity.currentPage);
        }
    }

    public void backLevel(View view) {
        if (LevelsActivity.currentPage != 0) {
            pager.setCurrentItem(--LevelsActivity.currentPage);
        }
    }

    /**
     * Changes visibility only at the two edges and their neighbours, so other pages keep whatever
     * was set before. With 10 levels, page 0 hides back, page 1 shows it, page 8 shows next and
     * page 9 hides it. With 2 levels, page 0 matches both 0 and levelsCount-2, so back is hidden
     * and next is shown.
     */
    private void checkNextBackLevelButtons() {
        if (currentPage == 0) {
            findViewById(R.id.btnBackLevel).setVisibility(View.GONE);
        }
        if (currentPage == 1) {
            findViewById(R.id.btnBackLevel).setVisibility(View.VISIBLE);
        }

        if (currentPage == levelsCount - 2) {
            findViewById(R.id.btnNextLevel).setVisibility(View.VISIBLE);
        }
        if (currentPage == levelsCount - 1) {
            findViewById(R.id.btnNextLevel).setVisibility(View.GONE);
        }
    }

    private void initButtons() {
        findViewById(R.id.btnBackLevel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLevel(view);
            }
        });
        findViewById(R.id.btnNextLevel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextLevel(view);
            }
        });
    }
}
