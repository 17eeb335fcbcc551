/*
 * Reads the file path from the launching intent into path, which showStatus and both button
 * handlers share. Subclasses replace only showStatus, so the order in onCreate matters: path must
 * be set before showStatus runs, and the buttons can be looked up only afterwards, because
 * showStatus is where setContentView happens.
 */
package com.zennelor.statusdownloader.free.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import java.io.File;

/**
 * Shows the status at STATUS_FILE_PATH, with buttons to save and share it.
 */
public class ShowStatusImageActivity extends AppCompatActivity {

    protected String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(StatusDownloadUtils.STATUS_FILE_PATH);
        showStatus();
        findViewById(R.id.save_btn).setOnClickListener(view -> StatusDownloadUtils.downloadMedia(this, new File(path)));
        findViewById(R.id.share_btn).setOnClickListener(view -> StatusDownloadUtils.shareMedia(this, path));
    }

    protected void showStatus() {
        setContentView(R.layout.activity_show_status_image);
        ImageView statusImage = findViewById(R.id.status_image);
        // decodeFile gives null for a missing or non-image file, which leaves the view blank.
        statusImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
