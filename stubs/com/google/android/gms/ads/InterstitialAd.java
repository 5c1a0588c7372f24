// Stand-in for Google's interstitial ad, which is not rebuilt here: a type only.
package com.google.android.gms.ads;

public class InterstitialAd {
}
