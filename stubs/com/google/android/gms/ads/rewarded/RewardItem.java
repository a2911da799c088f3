// Stand-in: Google Mobile Ads, not served here (see README).
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
