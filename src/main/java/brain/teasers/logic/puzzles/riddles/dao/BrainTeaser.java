/*
 * Holds one teaser's fixed data, from its picture and answers to its hints and wheel setup, and
 * passes its progress flags and counters to BrainTeaserState. The packed strings are kept as
 * stored and split only in the array getters, each call building fresh arrays. The short
 * constructor fills in starting progress, so a new teaser begins locked and unsolved.
 */
package brain.teasers.logic.puzzles.riddles.dao;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * A teaser of the game with its saved progress. Answers are '#'-separated, each a ','-separated
 * item per cryptex wheel; availableChars is a ','-list or '_'-joined ranges such as "a-z_0-9".
 */
public class BrainTeaser extends BrainTeaserState {
    private static final long serialVersionUID = 1L;

    private int id;
    private int drawable;
    private String answers;
    private int level;
    private int lp;
    private String hint1;
    private String hint2;
    private String hint3;
    private String availableChars;
    private String itemsOnStart;
    private String itemsBlocked;

    public BrainTeaser(int id, int drawable, String answers, boolean complete, int level, int lp, String hint1, String hint2,
                       String hint3, boolean hint1used, boolean hint2used, boolean hint3used, boolean enable, int iqRise,
                       int checkTries, String availableChars, String itemsOnStart, String itemsBlocked) {
        super(complete, hint1used, hint2used, hint3used, enable, iqRise, checkTries);
        this.id = id;
        this.drawable = drawable;
        this.answers = answers;
        this.level = level;
        this.lp = lp;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.hint3 = hint3;
        this.availableChars = availableChars;
        this.itemsOnStart = itemsOnStart;
        this.itemsBlocked = itemsBlocked;
    }

    /**
     * A locked, unsolved teaser with every wheel free, blank on start and a rise of 2000.
     */
    public BrainTeaser(int id, int drawable, String answers, int level, int lp, String hint1, String hint2, String hint3,
                       String availableChars) {
        // " , , , , " splits into five blanks and "1,1,1,1,1" into five turnable wheels, so this
        // form fits a five-wheel cryptex.
        this(id, drawable, answers, false, level, lp, hint1, hint2, hint3, false, false, false, false, 2000, 0,
                availableChars, " , , , , ", "1,1,1,1,1");
    }

    public int getId() {
        return id;
    }

    /**
     * Resource ids change between builds, so the picture is looked up again by its name.
     */
    public int getDrawable(Context context) {
        Resources resources = context.getResources();
        // The stored id gives the entry name, and the name is resolved again; getIdentifier
        // returns 0 when no drawable has that name.
        return resources.getIdentifier(resources.getResourceEntryName(drawable), "drawable", context.getPackageName());
    }

    public String getAnswers() {
        return answers;
    }

    public List<String[]> getAnswerChars() {
        List<String[]> answerChars = new ArrayList<String[]>();
        for (String answer : answers.split("#")) {
            // "a,b#c,d" gives [a, b] and [c, d]; String.split drops trailing empty strings, so
            // "1,2,," yields only two items.
            answerChars.add(answer.split(","));
        }
        return answerChars;
    }

    public int getLevel() {
        return level;
    }

    public int getLp() {
        return lp;
    }

    public String getHint1() {
        return hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public String getHint3() {
        return hint3;
    }

    public String getAvailableChars() {
        return availableChars;
    }

    /**
     * A ','-list as it stands; '_'-joined ranges expanded, with the blank last as in the lists.
     */
    public String[] getAvailableCharsArray() {
        if (availableChars.contains(",")) {
            // Returned as stored, with no blank added.
            return availableChars.split(",");
        }
        List<String> chars = new ArrayList<String>();
        for (String range : availableChars.split("_")) {
            // Only the first and last characters of each range count: "a-c_0-1" gives a, b, c, 0,
            // 1 and then the blank, and a one-character segment such as "x" gives just x.
            for (char c = range.charAt(0); c <= range.charAt(range.length() - 1); c++) {
                chars.add(String.valueOf(c));
            }
        }
        chars.add(" ");
        return chars.toArray(new String[0]);
    }

    public String getItemsOnStart() {
        return itemsOnStart;
    }

    public String[] getItemsOnStartArray() {
        // Blanks stay as items: " , ,4" gives " ", " " and "4".
        return itemsOnStart.split(",");
    }

    public String getItemsBlocked() {
        return itemsBlocked;
    }

    /**
     * "1" gives true: a wheel that the player may turn.
     */
    public boolean[] getItemsBlockedArray() {
        String[] items = itemsBlocked.split(",");
        boolean[] blocked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            // Anything other than exactly "1", such as "0" or " 1", gives false.
            blocked[i] = items[i].equals("1");
        }
        return blocked;
    }
}
