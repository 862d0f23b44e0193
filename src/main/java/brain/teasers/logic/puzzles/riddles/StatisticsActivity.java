/*
 * Builds the statistics panel. The constructor inflates its layout stub, looks up every view once,
 * and then shows figures through onResume. calculateStats reads all teasers and levels through
 * DatabaseHandler into the counter fields. onResume turns those counters into "x/y" texts and
 * rounded-up percentages. The getters expose the same counters to WinnerScreenActivity, which
 * calls calculateStats itself before reading them, so a getter only reflects the most recent
 * calculateStats run.
 */
package brain.teasers.logic.puzzles.riddles;

import android.util.SparseArray;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

public class StatisticsActivity extends StubActivity {
    private TextView yourIQView, checkTriesView, guessedLogosView,
            guessedLogosViewPercent, levelsUnlockedView,
            levelsCompletedView, useHintsView, useHintsViewPercent,
            threeStarsView, threeStarsViewPercent,twoStarsView,
            twoStarsViewPercent,oneStarView, oneStarViewPercent,
            noStarsView, noStarsViewPercent;
    private LinearLayout deskaStats;
    /**
     * Tallies filled by calculateStats. All of them except allRiddles are reset to zero at the
     * start of each run, while allRiddles, guessedLogos, levelsUnlocked, yourIQ and iqValue are
     * overwritten by assignment.
     */
    private int levelsCount = 0, levelsComplete = 0, stats0starCount = 0, stats1starCount = 0,
            stats2starCount = 0, stats3starCount = 0, usedHints = 0,
            unusedHints = 0, checks = 0, allRiddles;

    private String yourIQ;
    private int iqValue;
    private int levelsUnlocked;
    private int guessedLogos;

    public StatisticsActivity(IndexActivity activity) {
        super(activity);

        ViewStub stub = findViewById(R.id.statisticsActivityStub);
        // A ViewStub can be inflated only once, so this is done here in the constructor, and
        // onResume only refreshes views that were already found.
        stub.inflate();
        deskaStats = findViewById(R.id.deskaStats);
        yourIQView = findViewById(R.id.statsYourIQ);
        checkTriesView = findViewById(R.id.statsCheckTries);
        guessedLogosView = findViewById(R.id.statsGuessedLogos);
        guessedLogosViewPercent = findViewById(R.id.statsGuessedLogosPercent);
        levelsUnlockedView = findViewById(R.id.statsLevelsUnlocked);
        levelsCompletedView = findViewById(R.id.statsLevelsCompleted);
        useHintsView = findViewById(R.id.statsUsedHints);
        useHintsViewPercent = findViewById(R.id.statsUsedHintsPercent);
        threeStarsView = findViewById(R.id.stats3starGuessCount);
        twoStarsView = findViewById(R.id.stats2starGuessCount);
        oneStarView = findViewById(R.id.stats1starGuessCount);
        noStarsView = findViewById(R.id.stats0starGuessCount);
        noStarsViewPercent = findViewById(R.id.stats0starGuessCountPercent);
        oneStarViewPercent = findViewById(R.id.stats1starGuessCountPercent);
        twoStarsViewPercent = findViewById(R.id.stats2starGuessCountPercent);
        threeStarsViewPercent = findViewById(R.id.stats3starGuessCountPercent);

        // Fills the views at once, so the panel shows data as soon as it is created.
        onResume();

    }

    public void onResume() {
        deskaStats.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_deska_statistics));

        // Recomputes every counter from the database before any text is built, so repeated visits
        // show current values.
        calculateStats();
        // Each enabled teaser contributes two hint slots, so 10 enabled teasers with 3 hints used
        // give 20 here and the text reads 3/20.
        int hints = usedHints + unusedHints;

        // Percentages are rounded up: 7 of 30 riddles gives 23.33, shown as 24%. The division is
        // in float, so a 0/0 case yields NaN, which the int cast turns into 0.
        int guessedLogosPercent = (int) Math.ceil((((float) guessedLogos) / ((float) allRiddles)) * 100);
        int useHintsPercent = (int) Math.ceil((((float) usedHints) / ((float) hints)) * 100);
        // Star shares are taken over guessed teasers rather than all teasers, matching the
        // "count/guessed" texts below.
        int threeStarsPercent = (int) Math.ceil((((float) stats3starCount) / ((float) guessedLogos)) * 100);
        int twoStarsPercent = (int) Math.ceil((((float) stats2starCount) / ((float) guessedLogos)) * 100);
        int oneStarPercent = (int) Math.ceil((((float) stats1starCount) / ((float) guessedLogos)) * 100);
        int noStarsPercent = (int) Math.ceil((((float) stats0starCount) / ((float) guessedLogos)) * 100);

        //fill statistics data
        yourIQView.setText(yourIQ);
        checkTriesView.setText(checks + "");
        guessedLogosView.setText(guessedLogos + "/" + allRiddles);
        guessedLogosViewPercent.setText(guessedLogosPercent + "%");
        levelsUnlockedView.setText(levelsUnlocked + "/" + levelsCount);
        levelsCompletedView.setText(levelsComplete + "/" + levelsCount);
        useHintsView.setText(usedHints + "/" + hints);
        useHintsViewPercent.setText(useHintsPercent + "%");
        threeStarsView.setText(stats3starCount + "/" + guessedLogos);
        twoStarsView.setText(stats2starCount + "/" + guessedLogos);
        oneStarView.setText(stats1starCount + "/" + guessedLogos);
        noStarsView.setText(stats0starCount + "/" + guessedLogos);

        threeStarsViewPercent.setText(threeStarsPercent + "%");
        twoStarsViewPercent.setText(twoStarsPercent + "%");
        oneStarViewPercent.setText(oneStarPercent + "%");
        noStarsViewPercent.setText(noStarsPercent + "%");

    }

    public void calculateStats() {
        // Resetting first keeps repeated calls, from onResume or from the winner screen, from
        // adding onto earlier totals.
        levelsCount = 0;
        levelsComplete = 0;
        stats0starCount = 0;
        stats1starCount = 0;
        stats2starCount = 0;
        stats3starCount = 0;
        usedHints = 0;
        unusedHints = 0;
        checks = 0;

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        SparseArray<BrainTeaser> brainTeasers = db.getAllBrainTeasers();
        levelsCount = db.getLevelsCount();
        // The shown IQ is the two database strings joined as they are, while iqValue keeps the raw
        // integer that the winner screen divides by 1000.
        yourIQ = db.getIqString() + db.getIqDecimalString();
        iqValue=db.getIq();
        guessedLogos=DatabaseHandler.countCompleteTeasers(brainTeasers);
        allRiddles=brainTeasers.size();
        levelsUnlocked=db.getLevelUnlockedCount();
        for (int i = 0; i < brainTeasers.size(); i++) {
            BrainTeaser brainTeaser = brainTeasers.valueAt(i);
            // Hint usage is counted only for enabled teasers, while the star counts and check
            // tries below include every teaser.
            if (brainTeaser.isEnable()) {
                if (brainTeaser.isHint1used()) {
                    usedHints++;
                } else {
                    unusedHints++;
                }
                if (brainTeaser.isHint2used()) {
                    usedHints++;
                } else {
                    unusedHints++;
                }
            }
            // Each teaser lands in at most one star bucket, and a value outside 0 to 3 is counted
            // in none.
            if (brainTeaser.getStarsComplete() == 3) {
                stats3starCount++;
            }
            if (brainTeaser.getStarsComplete() == 2) {
                stats2starCount++;
            }
            if (brainTeaser.getStarsComplete() == 1) {
                stats1starCount++;
            }
            if (brainTeaser.getStarsComplete() == 0) {
                stats0starCount++;
            }
            checks += brainTeaser.getCheckTries();
        }

        //check how much levelsComplete there is
        for (int levelLocalNumber = 1; levelLocalNumber <= levelsCount; levelLocalNumber++) {
            // Levels are numbered from 1 to levelsCount, and a level counts as completed when its
            // complete-teaser count equals its size.
            SparseArray<BrainTeaser> level = db.getBrainTeasersByLevel(levelLocalNumber);
            if (DatabaseHandler.countCompleteTeasers(level) == level.size()) {
                levelsComplete++;
            }
        }
        // The handler is opened on each call and closed only here, because the level loop above
        // still queries it.
        db.close();
    }

    public String getYourIQ() {
        return yourIQ;
    }

    public int getAllRiddles() {
        return allRiddles;
    }

    public int getStats3starCount() {
        return stats3starCount;
    }


    public int getUsedHints() {
        return usedHints;
    }
    public int getChecks() {
        return checks;
    }
    public int getIqValue() {
        return iqValue;
    }


}
