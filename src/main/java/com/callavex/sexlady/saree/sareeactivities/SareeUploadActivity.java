/*
 * Previews the image at filePath and, on the action button, sends the file's raw bytes to
 * AppHelper.upload for the session user. Success notifies the static listener and closes; failure
 * shows upload_failed.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavex.sexlady.saree.R;
import com.callavex.sexlady.saree.e.UploadedTabSetupCallback;
import com.callavex.sexlady.saree.utils.AppHelper;

import java.io.File;

/**
 * Shows the photo ("filePath") and uploads it as the logged-in user. The returned user, with the upload
 * counted, is kept and the listener builds its tabs again on the user's own posts.
 */
public final class SareeUploadActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; the caller sets it before starting the upload screen.
     */
    private static UploadedTabSetupCallback listener;

    public static void setListener(UploadedTabSetupCallback uploadedTabSetupCallback) {
        listener = uploadedTabSetupCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sareeactivity_photo);
        AppHelper appHelper = new AppHelper(SareeUploadActivity.this);
        String filePath = getIntent().getStringExtra("filePath");
        ImageView imageView = findViewById(R.id.iv_photo);
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        Button uploadButton = findViewById(R.id.btn_action);
        uploadButton.setText(getString(R.string.upload));
        uploadButton.setOnClickListener(v -> {
            // The user is read from the session at tap time; upload needs it non-null, because it
            // reads user.id before sending.
            appHelper.upload(new File(filePath), appHelper.getUserDetail(), user -> {
                // Null means the request or its parse failed; the session keeps the previous user.
                if (user == null) {
                    appHelper.showToast(getString(R.string.upload_failed));
                    return;
                }
                if (listener != null) listener.setupUploadedTabs();
                finish();
            });
        });
    }
}
