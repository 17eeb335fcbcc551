/*
 * Builds a two-column grid of saved statuses. onCreate scans SAVE_DIRECTORY once, keeps files by
 * extension and hands the list to StatusRecyclerAdapter, so files saved while this screen stays
 * open do not appear until it is created again. Going back plays the reverse slide.
 */
package com.zennelor.statusdownloader.free.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.adapters.StatusRecyclerAdapter;
import com.zennelor.statusdownloader.free.utils.AnimationTranslate;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The statuses saved so far: the .jpg, .gif and .mp4 files directly in SAVE_DIRECTORY.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ArrayList<File> files = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet or cannot be read, so a run
        // before any save shows an empty grid instead of crashing.
        File[] savedFiles = new File(StatusDownloadUtils.SAVE_DIRECTORY).listFiles();
        if (savedFiles != null) {
            for (File file : savedFiles) {
                String name = file.getName();
                // The match is case-sensitive and looks only at direct children, so "A.JPG" and
                // files inside subfolders are left out; a.jpg, b.gif, c.mp4 and d.txt give 3
                // items.
                if (name.endsWith(".jpg") || name.endsWith(".gif") || name.endsWith(".mp4")) {
                    files.add(file);
                }
            }
        }
        RecyclerView galleryRecycler = findViewById(R.id.gallery_recycler);
        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        galleryRecycler.setAdapter(new StatusRecyclerAdapter(files));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, which finishes the activity, because the transition override applies
        // to the finish that has just been requested.
        AnimationTranslate.previousAnimation(this);
    }
}
