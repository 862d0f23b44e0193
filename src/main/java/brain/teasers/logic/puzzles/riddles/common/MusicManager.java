/*
 * Keeps one static MediaPlayer for the looping music, shared by every screen, and creates a
 * throwaway player for each sound effect. Both preferences are read again on every call, so a
 * change made in the options takes effect on the next start or sound.
 */
package brain.teasers.logic.puzzles.riddles.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

/**
 * The background music, one looping song at a time, and the sound effects. The music obeys the
 * MUSIC preference and the effects the SOUND preference, both on by default.
 */
public class MusicManager {
    public static final String MUSIC = "MUSIC";
    public static final String SOUND = "SOUND";

    public static boolean isActivityChanging = false;

    private static MediaPlayer music;
    private static int musicSong;

    /**
     * Plays the song in a loop; the song already playing, or paused, just goes on.
     */
    public static void startMusic(Context context, int song) {
        if (!isOn(context, MUSIC)) {
            pauseMusic();
            return;
        }
        // A new player is built only when none exists or a different song is asked for; the old
        // player is released first.
        if (music == null || musicSong != song) {
            if (music != null) {
                music.release();
            }
            music = MediaPlayer.create(context, song);
            // musicSong is updated even if create fails; music stays null, so the next call for
            // the same song tries again.
            musicSong = song;
            if (music == null) {
                return;
            }
            music.setLooping(true);
        }
        if (!music.isPlaying()) {
            music.start();
        }
    }

    public static void pauseMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public static void playSound(Context context, int sound) {
        if (!isOn(context, SOUND)) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, sound);
        if (player != null) {
            // Each effect player releases itself when it finishes.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    private static boolean isOn(Context context, String preference) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preference, true);
    }
}
