/*
 * Drives the launcher activity through its cards, back button, click_action extra, update check
 * and permission flow, and asserts on what it shows or starts. Tests that depend on config launch
 * twice: the first launch fetches the config on a background thread, waitFor polls until
 * getConfigValue sees it, and the second launch reads the values. Static counters on
 * InterstitialAd and AppUpdateManager are captured before acting, so assertions compare changes
 * rather than absolute counts.
 */
package com.callavex.sexlady.saree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callavex.sexlady.saree.config.AppSettings;
import com.callavex.sexlady.saree.sareeactivities.*;
import com.callavex.sexlady.saree.utils.AppHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.karumi.dexter.DexterActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;

/** Jobs 1 to 9: the home screen. */
public class HomeTest extends AppTest {
    /** Also the app's start command: it saves the home screen as target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsCardsBannerAndTheFetchedConfig() throws Exception {
        Activity home = launch();
        for (int card : new int[]{R.id.cardViewGallery, R.id.cardViewFolder, R.id.cardViewPrivacy, R.id.cardViewPost}) {
            assertTrue(home.findViewById(card).isShown());
        }
        RelativeLayout main = home.findViewById(R.id.relativeMain);
        // The banner must be the last child of relativeMain, where showBannerAd appends it.
        assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
        // The first log line under the AppHelper tag comes from trackScreen and names the start
        // screen.
        assertTrue(ShadowLog.getLogsForTag("AppHelper").get(0).msg.contains("Start Activity"));
        waitFor(() -> AppHelper.getConfigValue("is_privacy_enabled") != null);
        // Fetched config takes effect only on the next start, so the checks below need this second
        // launch.
        home = launch();
        assertEquals(3, AppSettings.recycleAd);
        // With is_privacy_enabled=1 from startBackend, card three is labelled with the policy
        // text.
        assertEquals(home.getString(R.string.policy), ((TextView) home.findViewById(R.id.textViewThree)).getText());
        View screen = home.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its own size. PNG ignores the quality of 100,
        // and the write fails if the target folder does not exist.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void availableUpdateIsDownloadedAndCompleted() throws Exception {
        AppUpdateManager.updateAvailable = true;
        int completed = AppUpdateManager.completed;
        launch();
        // Exactly one completed update per launch when an update is available.
        assertEquals(completed + 1, AppUpdateManager.completed);
    }

    @Test
    public void galleryPicksCropsAndOpensTheEditor() throws Exception {
        // Granted up front so the gallery card opens the source dialog directly; without them, the
        // click starts DexterActivity, as the denied-permission test shows.
        grantPermissions();
        ActivityController<? extends Activity> controller = start();
        Activity home = controller.get();
        Uri picked = Uri.parse("content://media/external/images/1");
        // Three bytes behind the picked uri make the final file's length checkable.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Intent pick = chooseSource(home, 0).intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop request is run through CropImageActivity, and its result is fed back to home.
        Intent crop = nextForResult(home);
        result(home, crop, Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        // The editor receives a path to a file holding the 3 picked bytes.
        assertEquals(3, new File(next(home, SareeFirstActivity.class).getIntent().getStringExtra("filePath")).length());

        // Item 1 is the camera; its output uri must use the app's FileProvider authority.
        ShadowActivity.IntentForResult take = chooseSource(home, 1);
        Uri photo = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo.toString().startsWith("content://com.callavex.sexlady.saree.provider/"));
        // Home is recreated while the camera is open, so the new instance must still know the
        // photo uri to pass to the cropper.
        controller.recreate();
        home = controller.get();
        shadowOf(home).callOnActivityResult(take.requestCode, Activity.RESULT_OK, null);
        crop = nextForResult(home);
        assertEquals(photo, crop.getData());
        // A crop result with no data must show image_invalid inside the window.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertTrue(shows(home.getWindow().getDecorView(), home.getString(R.string.image_invalid)));
    }

    /**
     * Clicks the gallery card, picks the given item from the latest AlertDialog's list and returns
     * the request started for a result.
     */
    private static ShadowActivity.IntentForResult chooseSource(Activity home, int item) {
        home.findViewById(R.id.cardViewGallery).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void editorSavesThePhotoAsAPhotoOfTheApp() throws Exception {
        File cropped = File.createTempFile("cropped", ".jpg");
        // Two bytes, so the saved copy's length shows that it was copied byte for byte.
        Files.write(cropped.toPath(), new byte[]{4, 5});
        Intent intent = new Intent(app, SareeFirstActivity.class).putExtra("filePath", cropped.getPath());
        Robolectric.buildActivity(SareeFirstActivity.class, intent).setup().get().findViewById(R.id.btn_action).performClick();
        File[] saved = new File(new AppHelper(app).getPhotoFolderPath()).listFiles();
        // Matches savePhoto's WSPSE_ name with its date and time digits.
        assertTrue(saved[0].getName().matches("WSPSE_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(2, saved[0].length());
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderShowsTheInterstitialWhenLoadedThenTheFolder() throws Exception {
        grantPermissions();
        int shown = InterstitialAd.shown;
        for (int i = 0; i < 3; i++) {
            // Round 0 loads normally, round 1 has an expired ad and round 2 gets no fill.
            AdRequest.noFill = i == 2;
            InterstitialAd.expired = i == 1;
            Activity home = launch();
            home.findViewById(R.id.cardViewFolder).performClick();
            // shown is not updated between rounds, so only round 0 shows the interstitial; the
            // expired and unfilled rounds show none and still open the folder.
            assertEquals(shown + 1, InterstitialAd.shown);
            next(home, SareeFolderActivity.class);
        }
    }

    @Test
    public void cardThreeShowsThePolicyOrStartsTheGame() throws Exception {
        launch();
        waitFor(() -> AppHelper.getConfigValue("terms") != null);
        FragmentActivity home = (FragmentActivity) launch();
        FragmentManager fragments = home.getSupportFragmentManager();
        // Close, disagree and agree must each dismiss the policy fragment tagged txn_tag, which is
        // reopened every round.
        for (int button : new int[]{R.id.iv_close, R.id.tv_disagree, R.id.tv_agree}) {
            home.findViewById(R.id.cardViewPrivacy).performClick();
            idle();
            View policy = fragments.findFragmentByTag("txn_tag").getView();
            assertEquals("Our terms", ((TextView) policy.findViewById(R.id.tv_privacy)).getText().toString());
            policy.findViewById(button).performClick();
            idle();
            assertNull(fragments.findFragmentByTag("txn_tag"));
        }
        backend.stop();
        // Restarting the backend with privacy disabled and a game_url, then launching twice, turns
        // card three into the game entry.
        backend = Backend.start(8377, "is_privacy_enabled=0", "game_url=http://localhost/game");
        launch();
        waitFor(() -> AppHelper.getConfigValue("game_url") != null);
        Activity gameHome = launch();
        gameHome.findViewById(R.id.cardViewPrivacy).performClick();
        ViewGroup game = next(gameHome, SareeGameActivity.class).findViewById(android.R.id.content);
        // The WebView is the first child of the content frame, because SareeGameActivity sets it
        // as the content view.
        assertEquals("http://localhost/game", shadowOf((WebView) game.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void backShowsTheInterstitialThenTheExitDialog() throws Exception {
        Activity home = launch();
        int shown = InterstitialAd.shown;
        home.onBackPressed();
        // The first back press shows the interstitial and then the exit dialog; No closes the
        // dialog without finishing.
        assertEquals(shown + 1, InterstitialAd.shown);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || home.isFinishing());
        // With the interstitial expired, back goes straight to the exit dialog, and Yes finishes
        // home.
        InterstitialAd.expired = true;
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void postClickActionOpensThePostScreen() throws Exception {
        // A click_action of Post on the launch intent forwards to SareePostActivity.
        next(launch("click_action", "Post"), SareePostActivity.class);
    }

    @Test
    public void deniedPermissionShowsThePermissionDialog() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.cardViewGallery).performClick();
        // A denial that may be asked again shows a dialog whose positive button asks again.
        deny(home, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A permanent denial leaves exactly one dialog showing, and its positive button opens the
        // app's details settings.
        deny(home, false);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.findViewById(R.id.cardViewGallery).isEnabled());
    }

    /** Denies the permissions that Dexter asks for; for good unless askAgain. */
    private static void deny(Activity home, boolean askAgain) {
        // Runs the DexterActivity that home just started, together with the permissions it
        // requested.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // With false after a denial, Dexter treats the denial as permanent.
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered PERMISSION_DENIED; idle then delivers Dexter's
        // callbacks before the activity is destroyed.
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        dexter.destroy();
    }
}
