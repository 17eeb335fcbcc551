/*
 * Keeps the parent's onCreate, which reads path and wires save and share, and swaps only the
 * layout for one whose VideoView starts playing the file at once.
 */
package com.zennelor.statusdownloader.free.activities;

import android.net.Uri;
import android.widget.VideoView;

import com.zennelor.statusdownloader.free.R;

/**
 * The status viewer for videos: the video plays, with the same save and share buttons.
 */
public class ShowStatusVideoActivity extends ShowStatusImageActivity {

    @Override
    protected void showStatus() {
        setContentView(R.layout.activity_show_status_video);
        VideoView statusVideo = findViewById(R.id.status_video);
        statusVideo.setVideoURI(Uri.parse(path));
        statusVideo.start();
    }
}
