// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final boolean available;

    AppUpdateInfo(boolean available) {
        this.available = available;
    }

    /**
     * Always UNKNOWN here, while Play Core reports the install's current status.
     */
    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    public int updateAvailability() {
        return available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return available && appUpdateType == AppUpdateType.FLEXIBLE;
    }
}
