/*
 * Fills the video tab the same way the image tab is filled. Each view creation copies the statuses
 * folder into SAVE_DIRECTORY_FILES, keeps only .mp4 names from that folder, drops ones the adapter
 * already deleted, and shows them in a two-column grid, or a message when none remain. Both tabs
 * copy into the same folder and differ only in the suffix they keep.
 */
package com.zennelor.statusdownloader.free.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.adapters.StatusRecyclerAdapter;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class VideoStatusFragment extends Fragment {


    RecyclerView statusRecycler;
    TextView msgText;
    StatusRecyclerAdapter adapter;
    ArrayList<File> files;


    public VideoStatusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_status, container, false);
        Log.d("TAGG", "VIDEOS");

        initView(view);
        getVideosStatus();
        return view;

    }


    private void initView(View view) {
        msgText = view.findViewById(R.id.status_msg_txt);
        statusRecycler = view.findViewById(R.id.status_recycler_video);
        statusRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        statusRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        statusRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));

    }


    /**
     * Creates a new adapter on every call; that adapter holds this same files list and removes
     * from it on delete.
     */
    public void setStatusRecycler() {
        adapter = new StatusRecyclerAdapter(files);
        statusRecycler.setAdapter(adapter);
    }

    public void showUI(boolean isVisible) {

        if (isVisible) {
            msgText.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.VISIBLE);
            setStatusRecycler();
        } else {
            msgText.setVisibility(View.VISIBLE);
            statusRecycler.setVisibility(View.GONE);
        }

    }

    public void getVideosStatus() {
        // A fresh list on each scan, so videos from an earlier call don't linger.
        files = new ArrayList<File>();
        File statusesDirectory = new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION);

        File savedStatuses = new File(StatusDownloadUtils.SAVE_DIRECTORY_FILES);
        if(!savedStatuses.exists()){
            if(savedStatuses.mkdirs()){
                Log.d("TAGG","Created");
            }
        }

        try {
            // The image tab runs the same copy into the same folder; an IOException is only
            // printed, and the listing continues with whatever the folder holds.
            FileUtils.copyDirectory(statusesDirectory, savedStatuses);
        } catch (IOException e) {
            e.printStackTrace();
        }


        File directory = new File(StatusDownloadUtils.SAVE_DIRECTORY_FILES);
        File[] availableFiles = directory.listFiles();

        if (availableFiles != null) {
            for (final File file : availableFiles) {
                // Only a lower-case ".mp4" suffix matches, the same test the adapter uses to
                // choose the video view.
                if (file.getName().endsWith(".mp4")) {

                    Log.d("TAGG", file.getName());
                    if (!files.contains(file)) {
                        files.add(file);
                    }
                }
                // Files deleted through the adapter earlier in the process are removed here, since
                // the copy brings them back while the source still has them.
                if (StatusRecyclerAdapter.deleted != null) {
                    if (StatusRecyclerAdapter.deleted.contains(file)) {
                        files.remove(file);
                    }
                }
            }
        }
        // Any remaining video shows the grid; an empty list, including one left empty by a null
        // listing, shows the message.
        if (files.size() > 0) {
            showUI(true);
        } else {
            showUI(false);
        }
    }
}
