// Stand-in (in stubs/) for the AdMob mediation adapter class AdMobAdapter, with no members.
// It does no mediation; it is only used as a key in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
