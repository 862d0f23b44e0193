package brain.teasers.logic.puzzles.riddles;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
