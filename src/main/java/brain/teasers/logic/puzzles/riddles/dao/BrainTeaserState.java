/*
 * Holds one brain teaser's saved progress: whether it is solved, which of three hints were used,
 * whether it is available, its IQ reward and its count of check tries. Getters and setters expose
 * each flag, and getStarsComplete turns the completion and hint flags into a star score.
 */
package brain.teasers.logic.puzzles.riddles.dao;

import java.io.Serializable;

/**
 * Serializable, so instances can be written out and restored whole; serialVersionUID fixes the
 * stream version.
 */
public class BrainTeaserState implements Serializable {
    private static final long serialVersionUID = 1L;

    protected boolean complete;
    protected boolean hint1used;
    protected boolean hint2used;
    protected boolean hint3used;
    protected boolean enable; // availability
    protected int iqRise;// value in iq, which will increase student iq upon completion
    /**
     * Number of answer checks made on this teaser, stored as given by the setter or constructor.
     */
    protected int checkTries;

    /**
     * Only complete is set here; the other booleans start false and the ints start at 0 by Java
     * defaults.
     */
    public BrainTeaserState(){
        this.complete = false;
    }

    public BrainTeaserState(boolean complete, boolean hint1used, boolean hint2used, boolean hint3used, boolean enable,
                            int iqRise, int checkTries) {
        this.complete = complete;
        this.hint1used = hint1used;
        this.hint2used = hint2used;
        this.hint3used = hint3used;
        this.enable = enable;
        this.iqRise = iqRise;
        this.checkTries = checkTries;
    }

    /**
     * @return True when the player will find solution, otherwise False
     */
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isHint1used() {
        return hint1used;
    }

    public void setHint1used(boolean hint1used) {
        this.hint1used = hint1used;
    }

    public boolean isHint2used() {
        return hint2used;
    }

    public void setHint2used(boolean hint2used) {
        this.hint2used = hint2used;
    }

    //calculates the stars for the one test
    public int getStarsComplete() {
        // -1 marks an unsolved teaser; a solved one loses stars by the latest hint used, hint 3
        // being checked first, e.g. hint1 and hint2 used gives 1, no hints gives 3.
        int starsComplete = -1;
        if (complete){
            if (hint3used)
                starsComplete = 0;
            else if (hint2used)
                starsComplete = 1;
            else if (hint1used)
                starsComplete = 2;
            else
                starsComplete = 3;
        }
        return starsComplete;
    }

    public boolean isHint3used() {
        return hint3used;
    }

    public void setHint3used(boolean hint3used) {
        this.hint3used = hint3used;
    }

    /**
     * Property enable blocks elements and lock them
     * @return true if the puzzle accessible and can be reviewed, otherwise false
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getIqRise() {
        return iqRise;
    }

    public void setIqRise(int iqRise) {
        this.iqRise = iqRise;
    }

    public int getCheckTries() {
        return checkTries;
    }

    public void setCheckTries(int checkTries) {
        this.checkTries = checkTries;
    }
}
