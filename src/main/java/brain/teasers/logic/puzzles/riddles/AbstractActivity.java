/*
 * Base for full-screen, portrait-only screens that share background music and key handling. A
 * subclass calls one of the onCreate overloads with itself and a layout id. That call records the
 * running activity, gets the audio service and inflates the layout. onResume starts the track in
 * song through MusicManager and onPause pauses it. promo and the key handler hand control to
 * MusicManager and to the subclass's back. When Constants.debugHierarhyView is set, the window is
 * added to ViewServer on create, focused on resume and removed on destroy.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import brain.teasers.logic.puzzles.riddles.common.Adserwer;
import brain.teasers.logic.puzzles.riddles.common.FlipAnimator;
import brain.teasers.logic.puzzles.riddles.common.MusicManager;

import com.android.debug.hv.ViewServer;

abstract public class AbstractActivity extends Activity {
    protected AudioManager audio;
    final FlipAnimator flipAnimator = new FlipAnimator(90, 0, 0, 0);
    /**
     * Raw resource id that onResume passes to MusicManager.startMusic; a subclass can assign
     * another id before resuming to play a different track.
     */
    protected int song = R.raw.song;
    /**
     * Set from the activity passed to onCreate and used as the context for default shared
     * preferences in promo, so it is null until onCreate has run.
     */
    private Activity activity;

    /**
     * Uses the four-argument overload with hideTitle set to true.
     */
    protected void onCreate(Bundle savedInstanceState, Activity running, int activity_id) {
        onCreate(savedInstanceState, running, activity_id, true);
    }
    /**
     * Calls super.onCreate itself, so a subclass invokes this from its own onCreate in place of
     * super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState, Activity running, int activity_id, boolean hideTitle) {
        this.activity = running;

        super.onCreate(savedInstanceState);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // the title is always hidden, regardless of hideTitle
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Inflated only after the window feature and fullscreen flags are set, because
        // requestWindowFeature throws once content has been added.
        setContentView(activity_id);

        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).addWindow(this);
    }

    /**
     * Opens Adserwer.adUrl in an external viewer and stores true under Adserwer.adId in default
     * preferences. NO_HISTORY keeps the opened screen out of the back stack after the user leaves
     * it.
     */
    public void promo(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse(Adserwer.adUrl));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Adserwer.adId, true);
        // commit writes synchronously, so the flag is saved before the viewer starts.
        editor.commit();

        // The flag is raised before the pause; onResume clears it when the user returns.
        MusicManager.isActivityChanging = true;
        MusicManager.pauseMusic();

        startActivity(sendIntent);
    }

    /**
     * The super call runs for every key but back, and its result is ignored. Back goes to the
     * subclass and is consumed; the super call would track it, and its release would then finish
     * the activity too. Volume keys change the music stream instead of the ringer and play a click.
     * Other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                back(null);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                MusicManager.playSound(getApplicationContext(), R.raw.click_button);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                MusicManager.playSound(getApplicationContext(), R.raw.click_button);
                return true;
            }
        }

        return false;
    }

    /**
     * The View parameter fits the onClick handler signature, but onKeyDown passes null, so
     * implementations must not depend on it.
     */
    public abstract void back(View view);

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Music is paused on every pause, even when promo has already paused it.
     */
    protected void onPause() {
        super.onPause();
        MusicManager.pauseMusic();
    }

    /**
     * Clears isActivityChanging and restarts the current song on every return, including the
     * return from the promo viewer.
     */
    protected void onResume() {
        super.onResume();

        MusicManager.isActivityChanging = false;
        MusicManager.startMusic(getApplicationContext(), song);

        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).setFocusedWindow(this);
    }

    public void onDestroy() {
        super.onDestroy();
        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).removeWindow(this);
    }
}
