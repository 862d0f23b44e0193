// Stand-in (in stubs/) for the Google Mobile Ads SDK class AdSize: only the BANNER size exists.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
