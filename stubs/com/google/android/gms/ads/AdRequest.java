// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads;

public final class AdRequest {
    /** Set by a test to make every load fail as an unfilled request does. */
    public static boolean noFill;

    /**
     * Only build here; the SDK's builder also takes keywords and other request options.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
