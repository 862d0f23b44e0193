// Stand-in (in stubs/) for the Google Mobile Ads SDK class LoadAdError, with the called members only.
// It is a plain AdError with the same constructor.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
