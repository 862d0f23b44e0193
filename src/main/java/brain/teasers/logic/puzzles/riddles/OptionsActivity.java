/*
 * Binds the options panel of the host activity to the default shared preferences. The constructor
 * inflates the stub and shows the stored music and sound settings. It then hooks up the two check
 * boxes and the reset button. The music and sound flags use the same keys and the same default of
 * true that MusicManager reads, so toggling a box changes what MusicManager does on its next call.
 * The reset asks for confirmation before it touches the database.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import brain.teasers.logic.puzzles.riddles.common.MusicManager;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

/**
 * Options screen inside the host activity: music and sound on or off, and the progress reset.
 */
public class OptionsActivity extends StubActivity {
    private final CheckBox musicMute;
    private final CheckBox soundMute;

    public OptionsActivity(IndexActivity activity) {
        super(activity);
        ((ViewStub) findViewById(R.id.optionsActivityStub)).inflate();

        musicMute = findViewById(R.id.musicMute);
        soundMute = findViewById(R.id.soundMute);
        // Runs before the listeners are attached, so showing the stored state neither writes it
        // back nor starts or pauses the music.
        onResume();

        musicMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The flag is stored before startMusic is called, because startMusic pauses
                // instead of playing while MUSIC reads false.
                preferences().edit().putBoolean(MusicManager.MUSIC, isChecked).commit();
                if (isChecked) {
                    MusicManager.startMusic(getApplicationContext(), OptionsActivity.this.activity.song);
                } else {
                    MusicManager.pauseMusic();
                }
            }
        });
        soundMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                preferences().edit().putBoolean(MusicManager.SOUND, isChecked).commit();
            }
        });
        findViewById(R.id.resetApp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetApp();
            }
        });
    }

    public void onResume() {
        // setChecked calls the listeners only when the box actually changes, so a later resume
        // with unchanged preferences leaves the music alone.
        musicMute.setChecked(preferences().getBoolean(MusicManager.MUSIC, true));
        soundMute.setChecked(preferences().getBoolean(MusicManager.SOUND, true));
    }

    private void resetApp() {
        new AlertDialog.Builder(activity)
                .setTitle("Reset")
                .setMessage("Are you sure you want to reset your progress?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A handler is opened just for the reset and closed right after it.
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        db.resetDatabase(getApplicationContext());
                        db.close();
                        activity.isAfterAppReset = true;
                    }
                })
                .show();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }
}
