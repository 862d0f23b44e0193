// Stand-in (in stubs/) for the Google Mobile Ads SDK class FullScreenContentCallback, with the
// called members only. An abstract class whose methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
