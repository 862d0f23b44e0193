/*
 * Shows the final winner screen. It inflates its stub on first use, refreshes the shared
 * StatisticsActivity counters, then fills in a summary sentence, the IQ text and an IQ band
 * message.
 */
package brain.teasers.logic.puzzles.riddles;

import android.view.ViewStub;
import android.widget.TextView;

public class WinnerScreenActivity extends StubActivity {

    /**
     * Guards the one-time ViewStub inflation, since inflating the same stub twice throws.
     */
    private boolean isWinnerStubInflated = false;

    public WinnerScreenActivity(IndexActivity activity, StatisticsActivity statisticsActivity) {
        super(activity);
        onResume(statisticsActivity);

    }

    public void onResume(StatisticsActivity statisticsActivity) {
        if (!isWinnerStubInflated) {
            ViewStub stub = findViewById(R.id.winnerActivityStub);
            stub.inflate();
            isWinnerStubInflated = true;
        }
        // Recalculates so the summary uses current database values even if the statistics panel
        // was not reopened.
        statisticsActivity.calculateStats();
        TextView winnerInfo = findViewById(R.id.winnerInfo);
        winnerInfo.setText("You solved " + statisticsActivity.getAllRiddles() + " riddles including "
                + statisticsActivity.getStats3starCount() + " perfectly! " + statisticsActivity.getChecks() + " times you clicked the \"check\" and have used " + statisticsActivity.getUsedHints() + " hints.");
        TextView yourIQ = findViewById(R.id.winnerYourIQ);
        yourIQ.setText("Your IQ is " + statisticsActivity.getYourIQ());
        TextView winnerInfo2 = findViewById(R.id.winnerInfo2);
        // The integer division happens before the float conversion, so 112500 becomes 112 and the
        // fraction is dropped. The bands below then compare whole numbers, so 129999 becomes 129
        // and falls in the under-130 band.
        float number = statisticsActivity.getIqValue()/1000;
        if (number < 85) {
            winnerInfo2.setText("15% of people  has IQ between 60-85. This is low intelligence score.");
        } else if(number<115){
            winnerInfo2.setText("68% of people  has IQ between 85-115. This is normal intelligence score.");
        }else if(number<130){
            winnerInfo2.setText("14% of people  has IQ between 115-130. This is high intelligence score!");
        }else if(number<145){
            winnerInfo2.setText("2% of people  has IQ between 130-145. This is superior intelligence score!");
        }else{
            winnerInfo2.setText("0.1% of people  has IQ between 60-85. This is genius intelligence score!");
        }
    }


}
