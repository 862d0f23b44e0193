// Stand-in (in stubs/) for the Google Mobile Ads SDK class MobileAds, with the called members only.
// initialize starts no SDK: it only counts its calls in initializeCount.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** How many times initialize ran. */
    public static int initializeCount;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initializeCount++;
    }
}
