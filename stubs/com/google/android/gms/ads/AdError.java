// Stand-in: Google Mobile Ads (see README).
package com.google.android.gms.ads;

/**
 * Empty here, whereas the SDK's AdError gives a code, a message and a domain.
 */
public final class AdError {
}
