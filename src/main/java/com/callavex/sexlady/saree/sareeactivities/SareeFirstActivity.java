/*
 * onCreate decodes the file into the preview and relabels the action button Save. savePhoto copies
 * the bytes unchanged into the photo folder under a new timestamped name and closes on success.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavex.sexlady.saree.R;
import com.callavex.sexlady.saree.utils.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the cropped photo ("filePath") and saves it into the photo folder as a photo of the app. Its name
 * carries the WSPSE marker that the post screen asks for.
 */
public final class SareeFirstActivity extends AppCompatActivity {
    private AppHelper appHelper;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sareeactivity_photo);
        appHelper = new AppHelper(SareeFirstActivity.this);
        filePath = getIntent().getStringExtra("filePath");
        ImageView imageView = findViewById(R.id.iv_photo);
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        Button saveButton = findViewById(R.id.btn_action);
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(v -> savePhoto());
    }

    private void savePhoto() {
        // The name is WSPSE_, eight date digits, an underscore and six time digits. Two saves
        // within the same second get the same name, and the later copy overwrites the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File photo = new File(appHelper.getPhotoFolderPath(), "WSPSE_" + timeStamp + ".jpg");
        // Both streams close when the block ends, even on failure; the bytes are copied as they
        // are, with no re-encoding.
        try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(photo)) {
            AppHelper.copy(in, out);
            appHelper.showToast(getString(R.string.saved));
            finish();
        } catch (IOException e) {
            appHelper.showToast(getString(R.string.image_invalid));
        }
    }
}
