// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.install.model;

/**
 * Lacks IMMEDIATE, the other type Play Core defines.
 */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
}
