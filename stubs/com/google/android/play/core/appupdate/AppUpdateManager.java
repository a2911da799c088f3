// Stand-in: Play Core in-app updates (see README).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {
    /** Set by a test to offer an update; completed counts the updates installed. */
    public static boolean updateAvailable;
    public static int completed;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailable));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The download finishes at once and is reported to the registered listeners. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // The activity is never used, and listeners get DOWNLOADED at once with no earlier
        // progress states, unlike Play Core, which first asks the user.
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
        }
        return true;
    }

    public void completeUpdate() {
        // Only clears the flag and counts, where Play Core installs the update and restarts the
        // app.
        updateAvailable = false;
        completed++;
    }
}
