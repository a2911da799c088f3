// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads.interstitial;

/**
 * Lacks the SDK's onAdFailedToLoad, so a failed load reports nothing.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
