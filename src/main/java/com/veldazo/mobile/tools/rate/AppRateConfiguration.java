/*
 * Immutable settings for AppRate, set once in the constructor. Both thresholds are compared with
 * >=, so 0 days means no wait and 0 or 1 launches means the first launch prompts.
 */
package com.veldazo.mobile.tools.rate;

import android.content.DialogInterface;

/**
 * When and how AppRate asks for a rating: after daysUntilPrompt days since the first launch and
 * launchesUntilPrompt launches.
 */
public class AppRateConfiguration {
    private final String appName;
    private final int daysUntilPrompt;
    private final int launchesUntilPrompt;
    /**
     * Handed to Dialog.setCancelable: false keeps the back key from closing the prompt.
     */
    private final boolean cancelable;
    /**
     * Passed to the dialog's setOnDismissListener, so it runs on every dismissal, including the
     * one each button makes.
     */
    private final DialogInterface.OnDismissListener onDismissListener;

    public AppRateConfiguration(String appName, int daysUntilPrompt, int launchesUntilPrompt, boolean cancelable,
                                DialogInterface.OnDismissListener onDismissListener) {
        this.appName = appName;
        this.daysUntilPrompt = daysUntilPrompt;
        this.launchesUntilPrompt = launchesUntilPrompt;
        this.cancelable = cancelable;
        this.onDismissListener = onDismissListener;
    }

    public String getAppName() {
        return appName;
    }

    public int getDaysUntilPrompt() {
        return daysUntilPrompt;
    }

    public int getLaunchesUntilPrompt() {
        return launchesUntilPrompt;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
