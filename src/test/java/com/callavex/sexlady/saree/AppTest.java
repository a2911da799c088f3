/*
 * Each test gets a freshly started backend and reset ad and update flags. Helpers launch the
 * launcher activity, follow activities it starts, deliver results, drain the main looper and
 * search views for visible text.
 */
package com.callavex.sexlady.saree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in, then the app from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Tests read these entries back through AppHelper.getConfigValue; for example,
        // recycle_ad=3 shows up as AppSettings.recycleAd 3.
        backend = Backend.start(8377, "recycle_ad=3", "is_privacy_enabled=1", "terms=<b>Our terms</b>");
        // These flags are static and tests change them, so each test starts from the defaults.
        AdRequest.noFill = false;
        InterstitialAd.expired = false;
        AppUpdateManager.updateAvailable = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected Activity launch(String... extras) throws Exception {
        return start(extras).get();
    }

    protected ActivityController<? extends Activity> start(String... extras) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only the first pair is used, such as ("click_action", "Post"); passing a single argument
        // throws.
        if (extras.length > 0) intent.putExtra(extras[0], extras[1]);
        // The activity class comes from the launcher intent's component, so the home activity is
        // never named here.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
    }

    protected static void idle() {
        // Runs tasks queued on the main looper, such as AppHelper callbacks posted from backend
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, about three seconds in all. The sleeps give
        // background threads time, and idle delivers their posted callbacks; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Consumes the next started intent, so repeated calls walk through later starts.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextForResult(Activity caller) {
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    protected static void result(Activity caller, Intent request, Activity started) {
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /**
     * Depth-first search for a TextView with exactly this text that is actually shown, meaning it
     * and all its ancestors are visible.
     */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
