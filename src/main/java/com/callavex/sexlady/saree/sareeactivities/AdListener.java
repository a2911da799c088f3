package com.callavex.sexlady.saree.sareeactivities;

/** The app's listener for banner ads; it keeps the ads library's defaults. */
public abstract class AdListener extends com.google.android.gms.ads.AdListener {
}
