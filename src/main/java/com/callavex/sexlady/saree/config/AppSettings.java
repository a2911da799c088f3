package com.callavex.sexlady.saree.config;

/** Settings that the remote config can change at start. */
public final class AppSettings {
    /** How often an ad is recycled; the config's recycle_ad sets it. */
    public static int recycleAd;
}
