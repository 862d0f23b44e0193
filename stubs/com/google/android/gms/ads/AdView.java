// Stand-in (in stubs/) for the Google Mobile Ads SDK class AdView, with the called members only.
// It is an empty view that shows no banner: it only keeps the size and the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Drops the id; the SDK's AdView keeps it for loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Loads nothing; only keeps the request (see getLastRequest). */
    public void loadAd(AdRequest request) {
        this.lastRequest = request;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
