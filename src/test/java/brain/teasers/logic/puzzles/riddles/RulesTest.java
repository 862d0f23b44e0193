/*
 * Tests the data layer directly, without tapping through screens. It covers how a BrainTeaser
 * parses its answer, wheel and lock strings, and how its stars follow the hints used. It also
 * covers how DatabaseHandler orders and unlocks teasers, and how the IQ is kept in thousandths and
 * shown.
 */
package brain.teasers.logic.puzzles.riddles;

import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The rules that the game rests on: the teasers' forms, the order of play and the IQ. */
public class RulesTest extends AppTest {

    @Test
    public void teasersGiveTheirWheelsInTheFormsThatTheCryptexReads() {
        // The answer string holds two answers split by '#', each made of comma-separated wheels.
        // The char set a-z_0-9 expands to 26 letters, then 10 digits, then a trailing space, which
        // makes 37.
        BrainTeaser teaser = new BrainTeaser(15, R.drawable.level15, " , , ,o,2#o,2, , , ", 2, 15, "", "", "", "a-z_0-9");
        String[] chars = teaser.getAvailableCharsArray();
        assertEquals(37, chars.length);
        assertEquals("a", chars[0]);
        assertEquals("0", chars[26]);
        assertEquals(" ", chars[36]);
        List<String[]> answers = teaser.getAnswerChars();
        assertEquals(2, answers.size());
        assertArrayEquals(new String[]{"o", "2", " ", " ", " "}, answers.get(1));
        // Each wheel starts on a space, and there are as many wheels as each answer has entries.
        assertArrayEquals(new String[]{" ", " ", " ", " ", " "}, teaser.getItemsOnStartArray());
        assertFalse(teaser.isEnable());
        // The rise is kept in thousandths of an IQ point, the same unit in which the IQ test below
        // reads 55000 for 55.
        assertEquals(2000, teaser.getIqRise());
        assertEquals(R.drawable.level15, teaser.getDrawable(context));

        BrainTeaser fixed = new BrainTeaser(12, R.drawable.level12, "3,1,&,2,6", false, 2, 12, "", "", "", false, false,
                false, false, 2000, 0, "0,1,2,3,4,5,6,7,8,9,&, ", " , ,&, , ", "1,1,0,1,1");
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "&", " "), Arrays.asList(fixed.getAvailableCharsArray()));
        assertArrayEquals(new boolean[]{true, true, false, true, true}, fixed.getItemsBlockedArray());
    }

    @Test
    public void starsFollowTheHighestHintUsed() {
        BrainTeaser teaser = new BrainTeaser(1, R.drawable.level1, "", 1, 1, "", "", "", "0-9");
        // -1 means not solved. A solved teaser has 3 stars, lowered by the highest hint used: hint
        // 3 leaves 0 and hint 2 leaves 1.
        assertEquals(-1, teaser.getStarsComplete());
        teaser.setComplete(true);
        assertEquals(3, teaser.getStarsComplete());
        teaser.setHint3used(true);
        assertEquals(0, teaser.getStarsComplete());
        teaser.setHint3used(false);
        teaser.setHint2used(true);
        assertEquals(1, teaser.getStarsComplete());
    }

    @Test
    public void teasersUnlockInLevelThenNumberOrder() {
        DatabaseHandler db = new DatabaseHandler(context);
        assertEquals(5, db.getLevelsCount());
        // Teaser 11 is followed by 12, and after 59 the order wraps round to 1.
        assertEquals(12, db.getNextBrainTeaser(db.getBrainTeaser(11)).getId());
        assertEquals(1, db.getNextBrainTeaser(db.getBrainTeaser(59)).getId());
        // Unlocking 23 times from a fresh start, where only teaser 1 is open, makes 24 the first
        // locked teaser; level 2 is then open and level 3 is not, and no level opens after 5.
        for (int id = 1; id <= 23; id++) db.enableNextBrainTeaser();
        assertEquals(24, db.getFirstLockTeaserId());
        assertTrue(db.isLevelUnlocked(2));
        assertFalse(db.isLevelUnlocked(3));
        assertFalse(db.isNextLevelWillOpen(5));
        db.close();
    }

    @Test
    public void theIqIsFiftyFivePlusTheRisesOfSolvedTeasers() {
        DatabaseHandler db = new DatabaseHandler(context);
        assertEquals("55", db.getIqString());
        assertEquals("", db.getIqDecimalString());
        BrainTeaser teaser = db.getBrainTeaser(3);
        // updateIq alone leaves the IQ at 55000, so the rise only counts once the teaser is
        // completed. Then 55000 + 2300 = 57300, shown as 57 and .3.
        db.updateIq(teaser, 2300);
        assertEquals(55000, db.getIq());
        db.updateCompleteBrainTeaser(teaser);
        assertEquals("57", db.getIqString());
        assertEquals(".3", db.getIqDecimalString());
        db.close();
    }
}
