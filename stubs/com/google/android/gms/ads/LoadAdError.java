// Stand-in (in stubs/) for the Google Mobile Ads SDK class LoadAdError: the app only passes it on,
// and the stand-in ads never fail to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
