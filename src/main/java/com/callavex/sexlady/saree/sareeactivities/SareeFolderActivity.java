/*
 * Lists the photo folder into a two-column PhotoAdapter grid, using each file's full path as the
 * source and its name as the caption.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.sexlady.saree.f.PhotoAdapter;
import com.callavex.sexlady.saree.utils.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A grid of the saved photos. Started with from=Post, a tapped photo's path goes back as "filePath". */
public final class SareeFolderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper appHelper = new AppHelper(SareeFolderActivity.this);
        File[] files = new File(appHelper.getPhotoFolderPath()).listFiles();
        List<String[]> photos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the grid then stays
        // empty.
        if (files != null) {
            // Files sort by path, so WSPSE_ names with fixed-width timestamps come oldest first.
            Arrays.sort(files);
            for (File file : files) photos.add(new String[]{file.getPath(), file.getName()});
        }
        // A missing or different from value counts as not coming from Post.
        boolean fromPost = "Post".equals(getIntent().getStringExtra("from"));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Without from=Post no click listener is set, so taps do nothing.
        recyclerView.setAdapter(new PhotoAdapter(appHelper, photos, !fromPost ? null : path -> {
            setResult(RESULT_OK, new Intent().putExtra("filePath", path));
            finish();
        }));
        setContentView(recyclerView);
    }
}
