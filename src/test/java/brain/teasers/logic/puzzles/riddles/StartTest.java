/*
 * Covers the app from launch to leaving it. At start it checks orientation, full screen, the
 * intro, the five stacked screens, the turning gears, music, consent, ads and the rate counter. It
 * then checks moving between screens by buttons and the back key, the exit dialog, the volume
 * keys, and the debug switch that registers the window with ViewServer. Calls to consent and ads
 * are checked through static counters on UserMessagingPlatform, MobileAds and InterstitialAd.
 */
package brain.teasers.logic.puzzles.riddles;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;

import com.android.debug.hv.ViewServer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start, the navigation and the debug switch. */
public class StartTest extends AppTest {

    @Test
    public void startShowsTheMainMenuWithMusicConsentAdsAndRateCount() throws Exception {
        // Gives every media source a one-second length so that the music player can prepare and
        // report that it is playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The consent count is read before launch and compared as a difference, so only this
        // launch's request is counted.
        int consents = UserMessagingPlatform.consentRequests;
        launch();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The intro animation must already have ended once launch returns.
        assertTrue(activity.findViewById(R.id.intro).getAnimation().hasEnded());
        // All five screens exist in the layout from the start; only the main menu is visible, and
        // the others are switched into view.
        for (int screen : new int[]{R.id.mainActivity, R.id.levelsActivity, R.id.optionsActivity,
                R.id.statisticsActivity, R.id.guessActivity}) {
            assertNotNull(view(screen));
        }
        assertTrue(view(R.id.mainActivity).isShown());
        assertFalse(view(R.id.levelsActivity).isShown());
        for (int gear : new int[]{R.id.zebatka1, R.id.zebatka2}) {
            Animation rotation = view(gear).getAnimation();
            // Both gears spin with a rotation that repeats without end.
            assertTrue(rotation instanceof RotateAnimation && rotation.getRepeatCount() == Animation.INFINITE);
        }
        MediaPlayer music = ReflectionHelpers.getStaticField(MusicManager.class, "music");
        assertTrue(music.isPlaying());
        assertEquals(R.raw.song, (int) ReflectionHelpers.getStaticField(MusicManager.class, "musicSong"));

        assertEquals(consents + 1, UserMessagingPlatform.consentRequests);
        assertEquals(1, MobileAds.initializeCount);
        assertEquals(1, InterstitialAd.loadCount);
        // No Firebase app is initialized at start.
        assertTrue(FirebaseApp.getApps(context).isEmpty());
        // The launch counter, kept in the apprate preferences, reads 1 after this first launch.
        assertEquals(1, context.getSharedPreferences("apprate", 0).getLong("launch_count", 0));
    }

    @Test
    public void buttonsAndBackSlideTheScreens() throws Exception {
        launch();
        tap("Play");
        assertTrue(view(R.id.levelsActivity).isShown());
        assertFalse(view(R.id.mainActivity).isShown());
        tap("Back");
        assertTrue(view(R.id.mainActivity).isShown());

        tap("Options");
        assertTrue(view(R.id.optionsActivity).isShown());
        // The back key does what the Back button does; idling one second lets the change of
        // screens finish before visibility is checked.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertTrue(view(R.id.mainActivity).isShown());
        assertFalse(view(R.id.optionsActivity).isShown());

        tap("Statistics");
        assertTrue(view(R.id.statisticsActivity).isShown());
        tap("Back");
        assertTrue(view(R.id.mainActivity).isShown());
    }

    @Test
    public void backOnTheMainMenuAsksBeforeLeaving() throws Exception {
        launch();
        // On the main menu the back key opens a confirmation instead of finishing. The negative
        // button keeps the activity and the menu, and the positive button moves the task to the
        // back rather than finishing it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to leave?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(view(R.id.mainActivity).isShown());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backKeyOnAScreenOfTheBaseClassLeavesItOpen() {
        // PromoScreen from AdsTest is an activity built on the base class alone; pressing and
        // releasing back there must not finish it.
        AdsTest.PromoScreen screen = org.robolectric.Robolectric.buildActivity(AdsTest.PromoScreen.class).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void volumeKeysChangeTheMusicVolume() throws Exception {
        launch();
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Starting from volume 5, the activity handles volume up (onKeyDown returns true) and
        // raises the music stream one step, to 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void debugSwitchRegistersTheWindowWithTheViewServer() throws Exception {
        // The static switch is set before launch, and the finally block turns it off again so that
        // later tests launch without it.
        Constants.debugHierarhyView = true;
        try {
            launch();
            ViewServer server = ViewServer.get(activity);
            // With the switch on, launching adds the activity to the shared ViewServer and focuses
            // it, and destroying the activity removes it again.
            assertTrue(server.getWindows().contains(activity));
            assertSame(activity, server.getFocusedWindow());
            controller.pause().stop().destroy();
            assertFalse(server.getWindows().contains(activity));
        } finally {
            Constants.debugHierarhyView = false;
        }
    }
}
