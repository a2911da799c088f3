// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads;

/**
 * No callbacks here, unlike the SDK's AdListener, whose onAdLoaded and onAdFailedToLoad can be
 * overridden.
 */
public abstract class AdListener {
}
