// Stand-in (in stubs/) for the Google Mobile Ads SDK class InterstitialAd, with the called members
// only. Nothing is fetched or shown: load hands a new ad to the callback at once (counted in
// loadCount), and show counts in showCount and reports "showed" then "dismissed" to the callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    /** How many times load ran. */
    public static int loadCount;

    /** How many times show ran, over all instances. */
    public static int showCount;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /** Calls callback.onAdLoaded synchronously with a new ad. */
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        loadCount++;
        // The SDK reports the load later, not before load returns.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows nothing; reports shown and then dismissed to the callback, if set. */
    public void show(Activity activity) {
        showCount++;
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            // The SDK reports dismissal only once the user closes the ad.
            callback.onAdDismissedFullScreenContent();
        }
    }
}
