/*
 * Checks that a database upgrade keeps the player's progress. Progress is made on teaser 5 and
 * teaser 30 is deleted; then a higher versionCode in Robolectric's package info makes a new
 * DatabaseHandler move the schema from 43 to 44. The kept teaser must keep its flags, IQ rise and
 * tries, while its hint text is reloaded over the 'old' value written straight into the table.
 */
package brain.teasers.logic.puzzles.riddles;

import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A new versionCode reloads the teasers and keeps the progress. */
public class UpgradeTest extends AppTest {

    @Test
    public void progressSurvivesAHigherVersionCode() {
        DatabaseHandler db = new DatabaseHandler(context);
        BrainTeaser teaser = db.getBrainTeaser(5);
        db.enableBrainTeaser(5);
        db.usedHint2(teaser);
        db.updateIq(teaser, 1000);
        db.checkTry(teaser);
        db.updateCompleteBrainTeaser(teaser);
        db.getWritableDatabase().execSQL("UPDATE brain_teasers SET hint1 = 'old' WHERE id = 5");
        db.deleteBrainTeaser(db.getBrainTeaser(30)); // as a teaser that an update adds
        assertEquals(43, db.getReadableDatabase().getVersion());
        db.close();

        // Raising the versionCode in the package info makes the next DatabaseHandler upgrade the
        // stored database.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        db = new DatabaseHandler(context);
        BrainTeaser kept = db.getBrainTeaser(5);
        assertEquals(44, db.getReadableDatabase().getVersion());
        db.close();
        assertTrue(kept.isComplete());
        assertTrue(kept.isEnable());
        assertTrue(kept.isHint2used());
        assertFalse(kept.isHint1used());
        assertEquals(1000, kept.getIqRise());
        assertEquals(1, kept.getCheckTries());
        assertEquals("multiply diagonally", kept.getHint1());
        // Teaser 6 stays locked, and teaser 30 is back and unsolved.
        assertFalse(teaser(6).isEnable());
        assertFalse(teaser(30).isComplete());
    }
}
