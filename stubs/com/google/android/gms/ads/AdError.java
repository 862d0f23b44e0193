// Stand-in (in stubs/) for the Google Mobile Ads SDK class AdError: the app only passes it on, and
// the stand-in ads never fail.
package com.google.android.gms.ads;

public class AdError {
}
