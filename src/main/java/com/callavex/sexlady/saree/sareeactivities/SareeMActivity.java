/*
 * Runs the app's start screen. It checks for a flexible in-app update, shows banner and
 * interstitial ads, and routes taps to the post screen, the gallery or folder flows, and the
 * privacy dialog or game screen. Gallery and folder taps first request storage and camera
 * permissions through Dexter. A granted gallery request leads to picking or taking a picture,
 * cropping it with CropImage, and passing the cropped file's path to SareeFirstActivity. The
 * interstitial field holds at most one loaded ad, which is shown before the folder screen or the
 * exit dialog and then reloaded. Terms text sits in a static field so the nested privacy fragment
 * can read it through Companion.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callavex.sexlady.saree.R;
import com.callavex.sexlady.saree.config.AppSettings;
import com.callavex.sexlady.saree.utils.AppHelper;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SareeMActivity extends AppCompatActivity {
    /**
     * Written by showPrivacyPolicyDialog just before the fragment is shown, and read back by
     * PrivacyPolicyDialogFragment through Companion, because the fragment is given no arguments.
     */
    private static String termsAndConditions;
    /**
     * Set in onStart and cleared in onStop. While it is false, showPermissionDialog builds
     * nothing. Because it is static, every instance of this activity shares it.
     */
    private static boolean isForeground;
    public static final Companion Companion = new Companion();

    private AppHelper appHelper;
    private View rootView;
    private ImageView imageViewThree;
    private TextView textViewThree;
    private CardView cardViewGallery;
    private CardView cardViewFolder;
    /**
     * Taken from the is_privacy_enabled config value in onCreate. It decides the third card's icon
     * and text, and whether a tap on that card opens the policy dialog or SareeGameActivity.
     */
    private boolean privacyEnabled = true;
    /**
     * Null until a load succeeds, and null again after each show, so null means no ad is ready.
     * loadInterstitialAdIfNeeded only sends a request while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * File provider URI that the camera writes into. It is saved and restored across recreation so
     * the result callback can still find the picture.
     */
    private Uri cameraImageUri;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to the update flow. onActivityResult never checks for it.
     */
    private final int updateRequestCode = 147;
    /**
     * Kept so that onDestroy can unregister it if the download never reached DOWNLOADED.
     */
    private InstallStateUpdatedListener installStateListener;

    private void requestUpdate(AppUpdateInfo info) {
        startFlexibleUpdate(info);
    }

    /**
     * Picker branch of showImageSourceDialog. A chosen image goes straight to the cropper, and the
     * crop result comes back through onActivityResult. A null URI means nothing was chosen, so
     * nothing happens.
     */
    private final ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri == null) return;
                CropImage.activity(uri).start(SareeMActivity.this);
            });

    /**
     * success is false when the camera saved no picture. cameraImageUri is assigned just before
     * launch in showImageSourceDialog, and kept in the saved state.
     */
    private final ActivityResultLauncher<Uri> takePictureLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), success -> {
                if (success && cameraImageUri != null) {
                    CropImage.activity(cameraImageUri).start(this);
                }
            });

    /**
     * Installs the flexible update that has already been downloaded.
     */
    private void completeUpdate() {
        appUpdateManager.completeUpdate();
    }

    public final InstallStateUpdatedListener getInstallStateListener() {
        return installStateListener;
    }

    private void startFlexibleUpdate(AppUpdateInfo info) {
        // Waits for the download to finish, installs it, then unregisters itself so it fires no
        // more. onDestroy also removes it if it is still registered.
        installStateListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                completeUpdate();
                appUpdateManager.unregisterListener(getInstallStateListener());
            }
        };
        // Registered before the flow starts so that no status change from the download is missed.
        appUpdateManager.registerListener(installStateListener);
        try {
            // Opens the update prompt. A SendIntentException is only printed, and the listener
            // then stays registered until onDestroy.
            appUpdateManager.startUpdateFlowForResult(
                    info,
                    AppUpdateType.FLEXIBLE, /*current activity*/
                    SareeMActivity.this, updateRequestCode
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled here, and a cancelled crop shows nothing. Every request code
        // still reaches super.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            // If no result can be read, filePath stays null and the invalid-image message is
            // shown.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            String filePath = null;
            if (result != null) {
                try {
                    // A failed path lookup is printed and then handled the same way as a missing
                    // result.
                    filePath = AppHelper.getFilePathFromUri(this, result.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (filePath != null) {
                // The cropped picture reaches SareeFirstActivity only as a path string in the
                // filePath extra.
                Intent intent = new Intent(SareeMActivity.this, SareeFirstActivity.class);
                intent.putExtra("filePath", filePath);
                startActivity(intent);
            } else if (rootView != null) {
                appHelper.showSnackbar(rootView, getString(R.string.image_invalid));
            } else {
                appHelper.showToast(getString(R.string.image_invalid));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showExitDialog() {
        // Builds a new dialog from layout_exit on every call, each with its own banner ad. Yes
        // closes the dialog and finishes the activity; no only closes the dialog.
        Dialog dialog = new Dialog(SareeMActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_exit);
        AdView adViewExit = dialog.findViewById(R.id.adViewExit);
        // A failed ad load, including running out of memory, must not stop the dialog from
        // showing, so both are swallowed.
        try {
            adViewExit.loadAd(AppHelper.getAdRequest());
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        }
        adViewExit.setAdListener(new AdListener() {});
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An interstitial can be shown only once. The exit dialog waits until the ad is dismissed or
        // fails to show, then the spent ad is dropped and a new one is requested. The return stops
        // a second dialog from opening at once.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    interstitialAd = null;
                    loadInterstitialAdIfNeeded();
                    showExitDialog();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onAdDismissedFullScreenContent();
                }
            });
            // show returns at once. The callback above runs later, after the ad closes or fails.
            interstitialAd.show(SareeMActivity.this);
            return;
        }
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here because a camera result can arrive after the activity was recreated, and
        // takePictureLauncher needs the URI the camera wrote to.
        if (savedInstanceState != null) cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        setContentView(R.layout.activity_saree_m);
        rootView = findViewById(android.R.id.content);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Runs asynchronously. On success, an update already downloaded in an earlier run is
        // installed at once. Otherwise a flexible update starts only when one is available and
        // that type is allowed. No failure listener is attached, so a failed check does nothing.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                completeUpdate();
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                requestUpdate(appUpdateInfo);
            }
        });

        imageViewThree = findViewById(R.id.imageViewThree);
        textViewThree = findViewById(R.id.textViewThree);

        RelativeLayout relativeMain = findViewById(R.id.relativeMain);
        appHelper = new AppHelper(SareeMActivity.this);
        appHelper.trackScreen("Start Activity");

        // First interstitial request. The ad is kept for the folder and back-press paths.
        loadInterstitialAdIfNeeded();
        // When present, recycle_ad replaces AppSettings.recycleAd; for example "3" sets it to 3.
        // Integer.parseInt throws NumberFormatException on a non-numeric value.
        if (AppHelper.isNotEmpty(AppHelper.getConfigValue("recycle_ad"))) {
            String recycleAdCount = AppHelper.getConfigValue("recycle_ad");
            AppSettings.recycleAd = Integer.parseInt(recycleAdCount);
        }
        appHelper.showBannerAd(SareeMActivity.this, relativeMain, "start");
        appHelper.initialize();
        String privacyValue = AppHelper.getConfigValue("is_privacy_enabled");
        // Only the value "1", compared ignoring case, turns policy mode on. A missing value or any
        // other value shows the game card.
        privacyEnabled = privacyValue != null && privacyValue.equalsIgnoreCase("1");
        if (privacyEnabled) {
            imageViewThree.setImageResource(R.drawable.ic_policy);
            textViewThree.setText(getString(R.string.policy));
        } else {
            imageViewThree.setImageResource(R.drawable.ic_game);
            textViewThree.setText(getString(R.string.game));
        }
        appHelper = new AppHelper(SareeMActivity.this);
        cardViewGallery = findViewById(R.id.cardViewGallery);
        cardViewFolder = findViewById(R.id.cardViewFolder);
        FrameLayout cardViewPost = findViewById(R.id.cardViewPost);
        FrameLayout cardViewPrivacy = findViewById(R.id.cardViewPrivacy);
        cardViewPost.setOnClickListener(v -> startActivity(new Intent(SareeMActivity.this, SareePostActivity.class)));
        // Both cards are disabled before the permission request, so a second tap cannot start
        // another one. They are enabled again after a grant, or when the permission dialog is
        // dismissed.
        cardViewGallery.setOnClickListener(view -> {
            cardViewGallery.setEnabled(false);
            cardViewFolder.setEnabled(false);
            // In requestStoragePermissions, code 1 selects the gallery flow and any other code the
            // folder flow.
            requestStoragePermissions(1);
        });
        cardViewPrivacy.setOnClickListener(v -> {
            if (privacyEnabled) {
                showPrivacyPolicyDialog();
            } else {
                startActivity(new Intent(SareeMActivity.this, SareeGameActivity.class));
            }
        });
        findViewById(R.id.cardViewFolder).setOnClickListener(view -> {
            cardViewGallery.setEnabled(false);
            cardViewFolder.setEnabled(false);
            requestStoragePermissions(2);
        });

        // A click_action of post in the launching intent opens the post screen. The
        // savedInstanceState check stops it from opening again when the activity is recreated.
        String clickAction = getIntent().getStringExtra("click_action");
        if (savedInstanceState == null && !AppHelper.isNullOrEmpty(clickAction)) {
            if ("post".equalsIgnoreCase(clickAction)) {
                startActivity(new Intent(SareeMActivity.this, SareePostActivity.class));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URI is stored when no photo was taken, and it is restored as null.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. Any exception during cleanup is printed and not rethrown.
        try {
            super.onDestroy();
            // Needed only when startFlexibleUpdate ran and the listener has not already removed
            // itself after a download.
            if (installStateListener != null) appUpdateManager.unregisterListener(installStateListener);
            appHelper.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestStoragePermissions(int requestCode) {
        // Storage and camera permissions are requested together, and the combined report arrives
        // in onPermissionsChecked.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Trace for a grant: with code 1 on a device below Android 11 (R),
                        // CropImage's own chooser opens; on R and newer, the app's picker/camera
                        // dialog is shown instead. Any code other than 1 goes to the folder
                        // screen.
                        if (report.areAllPermissionsGranted()) {
                            if (requestCode == 1) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    CropImage.activity().start(SareeMActivity.this);
                                } else {
                                    showImageSourceDialog();
                                }
                            } else {
                                // A ready interstitial is shown first, and the folder screen opens
                                // only after it closes or fails to show. The spent ad is then
                                // dropped and a new one is requested.
                                if (interstitialAd != null) {
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            interstitialAd = null;
                                            loadInterstitialAdIfNeeded();
                                            startActivity(new Intent(SareeMActivity.this, SareeFolderActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            onAdDismissedFullScreenContent();
                                        }
                                    });
                                    interstitialAd.show(SareeMActivity.this);
                                } else {
                                    startActivity(new Intent(SareeMActivity.this, SareeFolderActivity.class));
                                }
                            }
                            // The cards are re-enabled right after a grant, even while the ad or
                            // the next screen is still opening.
                            cardViewGallery.setEnabled(true);
                            cardViewFolder.setEnabled(true);
                        } else if (!report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog(false, requestCode);
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog(true, requestCode);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues straight to the system prompt without showing an extra
                        // rationale first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SareeMActivity.this);
        builder.setTitle(getString(R.string.dialog_message_get_picture));
        // Item 0 picks an existing image and item 1 takes a photo. Both send their picture to the
        // cropper through their launchers.
        builder.setItems(new String[]{getString(R.string.dialog_message_select_picture), getString(R.string.dialog_message_take_picture)}, (dialogInterface, which) -> {
            try {
                switch (which) {
                    case 0:
                        pickImageLauncher.launch("image/*");
                        break;
                    case 1: {
                        // The timestamp follows the yyyyMMdd_HHmmss pattern, and createTempFile
                        // adds its own unique part, so two photos taken in the same second still
                        // get different files.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                        // App-specific pictures folder under external storage.
                        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
                        // The authority string must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        cameraImageUri = FileProvider.getUriForFile(this, "com.callavex.sexlady.saree.provider", imageFile);
                        // cameraImageUri is set before launch so that both the result callback and
                        // onSaveInstanceState can see it.
                        takePictureLauncher.launch(cameraImageUri);
                        break;
                    }
                }
                dialogInterface.dismiss();
            } catch (IOException e) {
                // The IOException from createTempFile is rethrown without wrapping, because the
                // click listener cannot declare it.
                throw SareeMActivity.<RuntimeException>sneakyThrow(e);
            }
        });
        builder.show();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown
        // unchanged.
        throw (T) throwable;
    }

    private void showPermissionDialog(boolean isPermanentlyDenied, int requestCode) {
        // Nothing is shown while the activity is stopped, so no dialog is attached to a screen
        // that is not visible.
        if (isForeground) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.need_storage_permission));
            dialog.setMessage(getString(R.string.suit_need_storage_permission));
            dialog.setPositiveButton(getString(R.string.grant), (dialogInterface, i) -> {
                dialogInterface.dismiss();
                // After a permanent denial the system will not prompt again, so the user is sent
                // to this app's settings page. Otherwise the whole request is repeated with the
                // same code.
                if (isPermanentlyDenied) {
                    //opens app detail settings
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    appHelper.showToast(getString(R.string.go_to_setting_grant_location_permission));
                    dialogInterface.dismiss();
                } else {
                    requestStoragePermissions(requestCode);
                }
            });
            // However the dialog closes, whether by grant, cancel or back, both cards are enabled
            // again.
            dialog.setOnDismissListener(dialog1 -> {
                cardViewGallery.setEnabled(true);
                cardViewFolder.setEnabled(true);
            });
            dialog.setNegativeButton(getString(R.string.cancel), DismissOnClickListener.INSTANCE);
            dialog.show();
        }
    }

    private void loadInterstitialAdIfNeeded() {
        if (interstitialAd == null) {
            // Loading is asynchronous, so the field stays null until onAdLoaded runs. A failed
            // load leaves it null, and the next call requests again.
            InterstitialAd.load(SareeMActivity.this, getString(R.string.interstitial_id), AppHelper.getAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    SareeMActivity.this.interstitialAd = interstitialAd;
                }
            });
        }
    }

    private void showPrivacyPolicyDialog() {
        // Stored in the static field before the fragment is created, because the fragment reads it
        // in onCreateView. A null or empty result shows no dialog at all.
        termsAndConditions = appHelper.fetchTermsAndConditions();
        if (termsAndConditions != null && termsAndConditions.length() > 0) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                PrivacyPolicyDialogFragment privacyPolicyDialog = new PrivacyPolicyDialogFragment();
                privacyPolicyDialog.show(transaction, "txn_tag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full-screen dialog in BottomDialogStyle that shows the terms as HTML. Close, disagree and
     * agree each only dismiss it; no choice is recorded.
     */
    public static final class PrivacyPolicyDialogFragment extends DialogFragment {
        public TextView sareeTVPrivacy;
        public TextView sareeTVDisagree;
        public TextView sareeTVAgree;
        public ImageView sareeIVClose;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, R.style.BottomDialogStyle);
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Set in onStart because the dialog's window is ready by then. MATCH_PARENT for
                // both width and height makes the dialog fill the screen.
                Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sareefragment_privacy_policy, container, false);
            sareeTVPrivacy = view.findViewById(R.id.tv_privacy);
            sareeTVDisagree = view.findViewById(R.id.tv_disagree);
            sareeTVAgree = view.findViewById(R.id.tv_agree);
            sareeIVClose = view.findViewById(R.id.iv_close);
            sareeIVClose.setOnClickListener(view1 -> dismiss());
            sareeTVDisagree.setOnClickListener(view1 -> dismiss());
            sareeTVAgree.setOnClickListener(view1 -> dismiss());
            Companion companion = SareeMActivity.Companion;
            // The terms come from the activity's static field. If that field is null or empty, the
            // text view keeps whatever the layout gives it.
            if (companion.getTermsAndConditionsFrag() != null && companion.getTermsAndConditionsFrag().length() > 0) {
                String terms = companion.getTermsAndConditionsFrag();
                Spanned spanned;
                // FROM_HTML_MODE_LEGACY is used on Android N and newer. Older versions have only
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(terms);
                }
                sareeTVPrivacy.setText(spanned);
            }
            return view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Static accessor that lets the nested fragment read termsAndConditions without holding a
     * reference to the activity.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTermsAndConditionsFrag() {
            return termsAndConditions;
        }
    }
}
