// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.install.model;

/**
 * Only two of Play Core's statuses; DOWNLOADING, INSTALLED, FAILED and others are absent.
 */
public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
