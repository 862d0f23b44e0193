/*
 * Runs once per launch through show. It bumps a launch counter in its own "apprate" preferences,
 * fixes the first-launch time on the first call, and opens the rating dialog when both thresholds
 * from AppRateConfiguration are met. The dialog's three buttons write back into the same
 * preferences, so they decide whether and when later launches ask again.
 */
package com.veldazo.mobile.tools.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.veldazo.mobile.tools.R;

/**
 * Counts the app's launches and, once they and the days since the first launch reach the
 * configuration's numbers, asks the player to rate the app in the store.
 */
public class AppRate {
    private static final String PREFERENCES = "apprate";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static void show(Activity activity, AppRateConfiguration configuration) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, 0);
        if (preferences.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        long launchCount = preferences.getLong(LAUNCH_COUNT, 0) + 1;
        // The current time is only a default: it is written now and read back unchanged on later
        // launches.
        long firstLaunch = preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        // Saved before the check, so a launch counts even when the dialog shows or the app is
        // closed at once.
        preferences.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();

        // With 4 launches and 0 days, launches 1 to 3 pass and the fourth prompts; the int day
        // count is multiplied by a long, so large day counts do not overflow int.
        if (launchCount >= configuration.getLaunchesUntilPrompt()
                && System.currentTimeMillis() >= firstLaunch + configuration.getDaysUntilPrompt() * DAY_MILLIS) {
            showRateDialog(activity, configuration, preferences);
        }
    }

    private static void showRateDialog(final Activity activity, AppRateConfiguration configuration,
                                       final SharedPreferences preferences) {
        final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
        dialog.setContentView(R.layout.app_rate);
        dialog.setTitle(activity.getString(R.string.rta_dialog_title, configuration.getAppName()));
        dialog.setCancelable(configuration.isCancelable());
        // Closing the dialog any other way, such as with back when it is cancelable, stores
        // nothing, so the next launch prompts again.
        dialog.setOnDismissListener(configuration.getOnDismissListener());
        ((TextView) dialog.findViewById(R.id.rate_app_header_text))
                .setText(activity.getString(R.string.rta_dialog_message, configuration.getAppName()));

        dialog.findViewById(R.id.rate_app_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                dialog.dismiss();
            }
        });
        // later: as many launches again before the next prompt
        dialog.findViewById(R.id.rate_remind_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the count restarts; the first-launch time stays, so the day condition is
                // already met next time.
                preferences.edit().putLong(LAUNCH_COUNT, 0).commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rate_cancel_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
