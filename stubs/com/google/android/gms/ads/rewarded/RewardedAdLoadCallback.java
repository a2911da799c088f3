// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's onAdFailedToLoad, so a noFill load reports nothing.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
