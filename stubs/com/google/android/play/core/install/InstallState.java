// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.install;

/**
 * Only the status here, without Play Core's byte counts or error code.
 */
public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
