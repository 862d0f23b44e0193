/*
 * Lets a plain object act as one screen of IndexActivity by forwarding view lookup, the
 * application context and activity access to that activity, which must be a FragmentActivity.
 */
package brain.teasers.logic.puzzles.riddles;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class StubActivity {
    protected IndexActivity activity;
    public StubActivity(IndexActivity activity){
        this.activity=activity;
    }

    public <T extends View> T findViewById(int id) {
        return this.activity.findViewById(id);
    }

    public Context getApplicationContext(){
        return this.activity.getApplicationContext();
    }
    public FragmentActivity getActivity() {
        return activity;
    }
}
