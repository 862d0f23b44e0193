/*
 * Enumerates six screen identifiers used to tell the app's screens apart.
 */
package brain.teasers.logic.puzzles.riddles.common;

public enum ActivityNames {
    OPTIONS, MAIN, STATISTICS, LEVELS, GUESS, WINNER;
}
