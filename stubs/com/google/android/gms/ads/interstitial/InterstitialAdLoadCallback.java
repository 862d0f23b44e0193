// Stand-in (in stubs/) for the Google Mobile Ads SDK class InterstitialAdLoadCallback, with the
// called members only. An abstract class whose methods do nothing unless overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
