/*
 * Shows one level's brain teasers as a grid of buttons and opens the guess screen when an unlocked
 * one is tapped. The level index and an optional background drawable id come from the fragment
 * arguments. LevelInfo reads the level's teasers from DatabaseHandler, and LevelImageAdapter draws
 * them. A tap reads the button label: an empty label means locked and shakes the cell, while a
 * number loads that teaser into the shared IndexActivity.guessActivity and slides the guess view
 * in over the levels view.
 */
package brain.teasers.logic.puzzles.riddles.level;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import brain.teasers.logic.puzzles.riddles.IndexActivity;
import brain.teasers.logic.puzzles.riddles.R;
import brain.teasers.logic.puzzles.riddles.common.MusicManager;
import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

public class LevelFragment extends Fragment {

    public static final int OPEN_TEASERS_COUNT = 3;

    Context context;
    GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// No parent container means nothing to attach the layout to, so no view is built.
		if (container == null) {
			return null;
		}
		context = getActivity().getApplicationContext();
        // Missing "level" argument falls back to level 0.
        final int levelNum = getArguments().getInt("level", 0); // level index

        // Opens and closes its own DatabaseHandler during construction, so the teasers are loaded
        // before the adapter needs them.
        LevelInfo levelInfo = new LevelInfo(levelNum, context);

		RelativeLayout levelLayout = (RelativeLayout) inflater.inflate(R.layout.level_fragment, container, false);

        setLevelBg(levelLayout);

        SparseArray<BrainTeaser> brainTeasers = levelInfo.getBrainTeasers();

		gridView = levelLayout.findViewById(R.id.gridView);
        gridView.setAdapter(new LevelImageAdapter(context, brainTeasers));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, int pos, long id) {
                // The adapter clears the label for locked teasers and otherwise shows lp + 1, so
                // the label alone tells locked from open.
                String btNum = ((TextView) v.findViewById(R.id.grid_item_label)).getText().toString();
                if (btNum.equals("")) {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    v.startAnimation(shake);
                } else {
                    MusicManager.playSound(context, R.raw.click_button);
                    DatabaseHandler dbHandler = new DatabaseHandler(context);
                    // The label is one-based, so 1 is subtracted, e.g. label "4" asks for teaser
                    // 3.
                    BrainTeaser quiz = dbHandler.getBrainTeaser((Integer.parseInt(btNum)-1));
                    dbHandler.close();

                    // show GuessActivity
                    IndexActivity.guessActivity.setBrainTeaser(quiz);
                    IndexActivity.guessActivity.onResume();
                    IndexActivity.guessActivity.isViewOnScreen = true;
                    // The guess and levels views are looked up in the hosting activity's layout,
                    // not in this fragment's view.
                    View guess = getActivity().findViewById(R.id.guessActivity);
                    guess.setVisibility(View.VISIBLE);
                    Animation enterLevel = AnimationUtils.loadAnimation(context, R.anim.enter_anim_slide_left);
                    guess.startAnimation(enterLevel);

                    // hide the LevelActivity
                    View levels = getActivity().findViewById(R.id.levelsActivity);
                    levels.setVisibility(View.GONE);
                    Animation exitLevel = AnimationUtils.loadAnimation(context, R.anim.exit_anim_slide_left);
                    levels.startAnimation(exitLevel);
                }
            }
        });

		return levelLayout;
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setLevelBg(RelativeLayout levelLayout) {
        // 0 is the default when no background was passed, and then the layout keeps its own
        // background.
        int levelBgId = getArguments().getInt("levelBg", 0);
        if (levelBgId != 0) {
            levelLayout.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), levelBgId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets the user visible hint to true each time state is saved.
        setUserVisibleHint(true);
    }

    /**
     * Snapshot of one level read from the database when built: its teasers, how many are complete,
     * and how many are enabled.
     */
    class LevelInfo {
        int completeTeasersCount;
        int unlockedTeasersCount = 0;
        SparseArray<BrainTeaser> brainTeasers;

        public LevelInfo(int levelNum, Context context) {
            DatabaseHandler dbHandler = new DatabaseHandler(context);
            this.brainTeasers = dbHandler.getBrainTeasersByLevel(levelNum);
            this.completeTeasersCount = DatabaseHandler.countCompleteTeasers(this.brainTeasers);

            // If the level is not unlocked, unlockedTeasersCount stays 0 whatever the teasers'
            // enable flags say.
            if (dbHandler.isLevelUnlocked(levelNum)) {
                unlockedTeasersCount = DatabaseHandler.countEnableTeasers(this.brainTeasers);
            }
            dbHandler.close();
        }

        public SparseArray<BrainTeaser> getBrainTeasers() {
            return this.brainTeasers;
        }

        public int getBrainTeasersCount() {
            return this.brainTeasers.size();
        }

        public int getUnlockedTeasersCount() {
            return unlockedTeasersCount;
        }
    }

}
