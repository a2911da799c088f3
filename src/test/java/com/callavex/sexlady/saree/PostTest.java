/*
 * Robolectric tests of SareePostActivity: how it opens, login, uploading a saved photo, unlocking
 * a further upload with a rewarded ad, and the dialog on back after an upload. post builds the
 * screen from an intent with the "from" and "isUploaded" extras. tab, page and posts read the
 * pager's current item, a tab's list and that list's item count. login signs a user in through
 * AppHelper, can upload a photo, waits for the stored detail to match, and leaves a WSPSE_1.jpg in
 * the photo folder. The ad test sets the static AdRequest.noFill, which the ad classes read.
 */
package com.callavex.sexlady.saree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callavex.sexlady.saree.sareeactivities.*;
import com.callavex.sexlady.saree.utils.AppHelper;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

/** Jobs 10 to 13: the post screen. */
public class PostTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, so callers get a shown screen;
     * from may be null.
     */
    private ActivityController<SareePostActivity> post(String from, boolean isUploaded) {
        Intent intent = new Intent(app, SareePostActivity.class).putExtra("from", from).putExtra("isUploaded", isUploaded);
        return Robolectric.buildActivity(SareePostActivity.class, intent).setup();
    }

    private static int tab(Activity post) {
        return ((ViewPager2) post.findViewById(R.id.pager)).getCurrentItem();
    }

    private static RecyclerView page(SareePostActivity post, int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which equals the
        // position unless getItemId is overridden; a tab not built yet gives null, and the cast
        // takes the page's root view to be its list.
        Fragment page = post.getSupportFragmentManager().findFragmentByTag("f" + position);
        return page == null ? null : (RecyclerView) page.getView();
    }

    private static int posts(SareePostActivity post, int position) {
        RecyclerView page = page(post, position);
        // -1 keeps a page or adapter that does not exist yet apart from an empty list, which
        // counts 0.
        return page == null || page.getAdapter() == null ? -1 : page.getAdapter().getItemCount();
    }

    private AppHelper login(String name, boolean upload) throws Exception {
        AppHelper helper = new AppHelper(app);
        // One byte, because the backend answers an upload with an empty body with 404.
        File photo = File.createTempFile("WSPSE_", ".jpg");
        Files.write(photo.toPath(), new byte[]{1});
        helper.login(name, user -> {
            if (upload) helper.upload(photo, user, uploaded -> { });
        });
        // Upload counts come back as strings, so with upload the wait ends only once the count
        // reads "1".
        waitFor(() -> helper.getUserDetail() != null && helper.getUserDetail().name.equals(name)
                && helper.getUserDetail().uploads.equals(upload ? "1" : "0"));
        // Written after the wait, so every login leaves a saved photo; the upload test shows the
        // upload button opens the picker instead of a warning dialog only once such a file exists.
        Files.write(new File(helper.getPhotoFolderPath(), "WSPSE_1.jpg").toPath(), new byte[]{7});
        return helper;
    }

    @Test
    public void tabsListMyPostsAndAllPostsWithTheirPhotos() throws Exception {
        login("ann", true);
        login("bob", true);
        Activity home = launch();
        home.findViewById(R.id.cardViewPost).performClick();
        SareePostActivity post = next(home, SareePostActivity.class);
        // Opened from the home card, the screen starts on tab 1, the list of all posts.
        assertEquals(1, tab(post));
        // bob logged in last, so tab 0 holds his one post and tab 1 both users' posts: 1 and 2.
        waitFor(() -> posts(post, 0) == 1 && posts(post, 1) == 2);
        waitFor(() -> ((ImageView) page(post, 1).getChildAt(0).findViewById(R.id.iv_photo)).getDrawable() != null);
        // The backend puts each new post first, so bob's later upload is row 0 of all posts.
        assertEquals("bob", ((TextView) page(post, 1).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Opened from a notification or the folder screen, it starts on tab 0 instead.
        assertEquals(0, tab(post("notification", false).get()));
        assertEquals(0, tab(post("folder", false).get()));
    }

    @Test
    public void loginKeepsTheUserAndRebuildsTheTabs() throws Exception {
        SareePostActivity post = post(null, false).get();
        // With no user stored, the upload button toasts and opens the login screen.
        post.findViewById(R.id.iv_upload).performClick();
        assertEquals(post.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        Activity login = next(post, SareeLoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        // An empty name is refused with a toast and the login screen stays open.
        assertEquals(post.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_name)).setText("ann");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("ann", new AppHelper(app).getUserDetail().name);
        // Logging in rebuilds the tabs on the same post screen, now on tab 0.
        assertEquals(0, tab(post));
    }

    @Test
    public void uploadPicksASavedPhotoAndUploadsIt() throws Exception {
        AppHelper helper = new AppHelper(app);
        SareePostActivity post = post(null, false).get();
        // Clicking inside the login callback means the user is known but no photo is saved yet, so
        // a dialog with the attention text appears.
        helper.login("ann", user -> post.findViewById(R.id.iv_upload).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.attention)));

        // With a saved photo, the same click opens the folder screen for a result, with "from" set
        // to "Post".
        Files.write(new File(helper.getPhotoFolderPath(), "WSPSE_1.jpg").toPath(), new byte[]{7});
        post.findViewById(R.id.iv_upload).performClick();
        Intent pick = nextForResult(post);
        assertEquals("Post", pick.getStringExtra("from"));
        // A path that names no image is rejected with a toast, and nothing is uploaded.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", "/photo.jpg"));
        assertEquals(post.getString(R.string.invalid_image), ShadowToast.getTextOfLatestToast());
        // The folder screen is built from the same intent; clicking its first item picks a photo,
        // and result hands that answer to the post screen.
        Activity folder = Robolectric.buildActivity(SareeFolderActivity.class, pick).setup().get();
        ((ViewGroup) ((ViewGroup) folder.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        result(post, pick, folder);
        Activity upload = next(post, SareeUploadActivity.class);
        upload.findViewById(R.id.btn_action).performClick();
        waitFor(upload::isFinishing);
        assertEquals("1", helper.getUserDetail().uploads);
        assertEquals(0, tab(post));
        // The user's only post shows on both tabs, so each list holds 1.
        waitFor(() -> posts(post, 0) == 1 && posts(post, 1) == 1);
        post.findViewById(R.id.iv_back).performClick();
        // After an upload, back shows a dialog instead of leaving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherUploadIsUnlockedByARewardedAd() throws Exception {
        // ann already has one upload, so the upload button offers the unlock dialog instead of the
        // picker.
        login("ann", true);
        ActivityController<SareePostActivity> controller = post(null, false);
        SareePostActivity post = controller.get();
        watchVideo(post);
        // noFill is static and stays set for the rest of this test; pausing and resuming runs the
        // screen's resume again with it set.
        AdRequest.noFill = true;
        controller.pause().resume();
        assertEquals(SareeFolderActivity.class.getName(), nextForResult(post).getComponent().getClassName());
        // With no ad loaded, watching only toasts that no video is available.
        watchVideo(post);
        assertEquals(post.getString(R.string.no_video_available), ShadowToast.getTextOfLatestToast());
        // Without an active network, the same click toasts no internet instead.
        shadowOf((ConnectivityManager) post.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        watchVideo(post);
        assertEquals(post.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The unlock dialog closes on every path: ad played, no ad loaded, or no network.
     */
    private static void watchVideo(Activity post) {
        post.findViewById(R.id.iv_upload).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.ll_watch).performClick();
        assertFalse(unlock.isShowing());
    }

    @Test
    public void backAfterUploadAsksForARatingUntilAnsweredForGood() {
        // Each answer gets a fresh screen opened after an upload, and neither button lets that
        // back press finish it.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            SareePostActivity post = post("folder", true).get();
            post.onBackPressed();
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.getButton(button).performClick();
            assertFalse(post.isFinishing());
        }
        // Once both buttons have been pressed, back on a new such screen finishes at once, so the
        // answers outlast the activity.
        SareePostActivity post = post("folder", true).get();
        post.findViewById(R.id.iv_back).performClick();
        assertTrue(post.isFinishing());
    }
}
