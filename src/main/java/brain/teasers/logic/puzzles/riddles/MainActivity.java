/*
 * Inflates the main screen from its ViewStub, starts two rotation animations, and on resume
 * records MAIN as the host's activityStateName.
 */
package brain.teasers.logic.puzzles.riddles;

import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brain.teasers.logic.puzzles.riddles.common.ActivityNames;

public class MainActivity extends StubActivity {

    public MainActivity(IndexActivity activity) {
        super(activity);
        ((ViewStub) findViewById(R.id.mainActivityStub)).inflate();
        // Each view gets its own loaded Animation, rotation and rotation2, instead of sharing one
        // instance.
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        findViewById(R.id.zebatka1).startAnimation(rotation);
        rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation2);
        findViewById(R.id.zebatka2).startAnimation(rotation);
    }

    public void onResume() {
        activity.activityStateName = ActivityNames.MAIN;
    }
}
