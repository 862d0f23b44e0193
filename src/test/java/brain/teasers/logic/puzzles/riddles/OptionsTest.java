/*
 * Checks the statistics and options screens against progress made through the UI. It covers the
 * counts shown before and after solving the tutorial teaser, and the music and sound check boxes
 * with whether they survive a restart. It also covers the reset, which asks for confirmation
 * first. Sounds are counted through Robolectric's ShadowMediaPlayer info provider, and
 * MusicManager's static music field is read and cleared by reflection.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/** The statistics and the options. */
public class OptionsTest extends AppTest {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Solves teaser 0 and taps Back twice, which returns to the main menu so the caller can tap a
     * menu button next.
     */
    private void solveTutorial() {
        tap("Play");
        solve(0, " ", " ", " ", " ", "4");
        idle(4000);
        tap("Back");
        tap("Back");
    }

    @Test
    public void statisticsShowWhatCalculateStatsCounts() throws Exception {
        launch();
        tap("Statistics");
        assertEquals("55", text(R.id.statsYourIQ));
        assertEquals("0/60", text(R.id.statsGuessedLogos));
        assertEquals("1/5", text(R.id.statsLevelsUnlocked));
        // The tries count is read rather than fixed, so the later check only needs it to grow by
        // one for the solving check.
        int checkTries = Integer.parseInt(text(R.id.statsCheckTries));
        tap("Back");

        solveTutorial();
        tap("Statistics");
        assertEquals("57", text(R.id.statsYourIQ));
        assertEquals(checkTries + 1 + "", text(R.id.statsCheckTries));
        assertEquals("1/60", text(R.id.statsGuessedLogos));
        // One of 60 teasers is 1.67 percent, shown as 2%, so the percentage is rounded rather than
        // cut off.
        assertEquals("2%", text(R.id.statsGuessedLogosPercent));
        assertEquals("1/5", text(R.id.statsLevelsUnlocked));
        assertEquals("0/5", text(R.id.statsLevelsCompleted));
        assertEquals("0/4", text(R.id.statsUsedHints));
        // The tutorial is the only guess and earned three stars, giving 1/1 and 100%, with none at
        // zero stars.
        assertEquals("1/1", text(R.id.stats3starGuessCount));
        assertEquals("100%", text(R.id.stats3starGuessCountPercent));
        assertEquals("0/1", text(R.id.stats0starGuessCount));
    }

    @Test
    public void musicAndSoundSwitchesAreObeyedAndRemembered() throws Exception {
        java.util.concurrent.atomic.AtomicInteger players = new java.util.concurrent.atomic.AtomicInteger();
        // The provider is asked once for each data source set on a MediaPlayer, so the counter
        // counts the sounds loaded; the 1000 ms length lets them play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            players.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        launch();
        MediaPlayer music = ReflectionHelpers.getStaticField(MusicManager.class, "music");
        tap("Options");
        tap(R.id.musicMute);
        assertFalse(music.isPlaying());
        tap(R.id.soundMute);
        // With sound muted, leaving the screen must not load a click sound, so the count stays
        // unchanged.
        int created = players.get();
        tap("Back");
        assertEquals(created, players.get()); // no click sound
        controller.pause().stop().destroy();

        // Clearing the static player makes the next launch start as a fresh process would; with
        // music off, launching must not create a new one.
        ReflectionHelpers.setStaticField(MusicManager.class, "music", null);
        launch();
        assertNull(ReflectionHelpers.getStaticField(MusicManager.class, "music"));
        tap("Options");
        // Both boxes come back unchecked after the restart, so the settings are read back on
        // launch; ticking music then starts playback, so checked means music on.
        assertFalse(((android.widget.CheckBox) view(R.id.musicMute)).isChecked());
        assertFalse(((android.widget.CheckBox) view(R.id.soundMute)).isChecked());
        tap(R.id.musicMute);
        music = ReflectionHelpers.getStaticField(MusicManager.class, "music");
        assertTrue(music.isPlaying());
    }

    @Test
    public void resetAfterConfirmationLocksTheTeasersAgain() throws Exception {
        launch();
        solveTutorial();
        tap("Options");
        tap(R.id.resetApp);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(teaser(0).isComplete());

        tap(R.id.resetApp);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(teaser(0).isComplete());
        // After the positive button, the activity sets isAfterAppReset and the level grid, IQ and
        // statistics all read as on a fresh start.
        assertTrue(activity.isAfterAppReset);
        tap("Back");
        tap("Play");
        assertEquals("", ((TextView) grid(1).getChildAt(1).findViewById(R.id.grid_item_label)).getText().toString());
        assertEquals("55", text(R.id.iq));
        tap("Back");
        tap("Statistics");
        assertEquals("0/60", text(R.id.statsGuessedLogos));
    }
}
