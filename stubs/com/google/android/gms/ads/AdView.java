// Stand-in (in stubs/) for the Google Mobile Ads SDK class AdView, with the called members only.
// It is an empty view that shows no banner: it only keeps the ad unit id, size and last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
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
