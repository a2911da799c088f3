// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardItem gives the reward's amount and type.
 */
public final class RewardItem {
}
