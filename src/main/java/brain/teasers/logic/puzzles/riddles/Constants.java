/*
 * Ad identifiers and a debug switch that makes activities register their windows with ViewServer.
 */
package brain.teasers.logic.puzzles.riddles;

public class Constants {
    public static final String ADMOB_INTERSTITIALS_AD_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_PUB_ID = "ca-app-pub-0000000000000000~0000000000";

    public static boolean debugHierarhyView = false;
}
