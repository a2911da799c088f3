// Stand-in: Google Mobile Ads, not served here (see README).
package com.google.android.gms.ads;

public abstract class AdListener {
}
