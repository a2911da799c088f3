// Stand-in: Android Image Cropper (see README).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Writes the image it is given, or picks first, to a file of the app's and hands back that file's uri. */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        if (source != null) {
            crop(source);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            finish();
        }
    }

    private void crop(Uri source) {
        File cropped = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // Copies the image unchanged and shows no crop screen, unlike the library's activity.
            Files.copy(in, cropped.toPath());
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
