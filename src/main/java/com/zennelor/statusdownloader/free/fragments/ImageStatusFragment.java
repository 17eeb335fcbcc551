/*
 * Fills the image tab. Each time its view is created it reruns the copy and scan, drops files the
 * adapter already deleted, and shows a two-column grid through StatusRecyclerAdapter, or a message
 * when nothing is left. The list handed to the adapter is the same object the adapter later
 * removes from.
 */
package com.zennelor.statusdownloader.free.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

/**
 * Copies WHATSAPP_STATUSES_LOCATION into SAVE_DIRECTORY_FILES, then lists the .jpg and .gif files
 * there.
 */
public class ImageStatusFragment extends Fragment {

    RecyclerView statusRecycler;
    TextView msgText;
    StatusRecyclerAdapter adapter;
    ArrayList<File> files;
    SharedPreferences pref;


    public ImageStatusFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_status, container, false);
        initView(view);
        // Scans synchronously during view creation, so every recreation of the view repeats the
        // copy and the listing.
        getImagesStatus();
        return view;
    }


    private void initView(View view) {
        msgText = view.findViewById(R.id.status_msg_txt);
        statusRecycler = view.findViewById(R.id.status_recycler_image);
        // Two-column grid with dividers drawn in both directions.
        statusRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        statusRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        statusRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
    }


    public void setStatusRecycler() {
        adapter = new StatusRecyclerAdapter(files);
        statusRecycler.setAdapter(adapter);
    }

    /**
     * Passing true swaps in a new adapter over the current files on each call; false hides the
     * grid and shows status_msg_txt instead.
     */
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

    public void getImagesStatus() {

        // Starts from an empty list on each call, so earlier results are dropped.
        files = new ArrayList<File>();

        File statusesDirectory = new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION);

        File savedStatuses = new File(StatusDownloadUtils.SAVE_DIRECTORY_FILES);
        if(!savedStatuses.exists()){
            if(savedStatuses.mkdirs()){
                Log.d("TAGG","Created");
            }
        }

        try {
            // Commons IO copies every file in the source folder into the save folder. On an
            // IOException, such as a missing source, the trace is printed and the listing below
            // still runs on whatever the save folder already holds.
            FileUtils.copyDirectory(statusesDirectory, savedStatuses);
        } catch (IOException e) {
            e.printStackTrace();
        }


        File directory = new File(StatusDownloadUtils.SAVE_DIRECTORY_FILES);
        File[] availableFiles = directory.listFiles();

        // listFiles returns null when the folder is missing or unreadable, and that leads to the
        // empty-message UI.
        if (availableFiles != null) {
            for (final File file : availableFiles) {

                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) {

                    Log.d("TAGG", file.getName());

                    if (!files.contains(file)) {
                        files.add(file);
                        Log.d("TAGG", "Status: " + file.getAbsolutePath());

                    }
                }

                // Needed because the copy above restores any file deleted from the save folder
                // while the source still has it. File equality is by path, so a deleted
                // SAVE_DIRECTORY_FILES/x.jpg matches the freshly copied x.jpg here and is dropped.
                if (StatusRecyclerAdapter.deleted != null) {
                    if (StatusRecyclerAdapter.deleted.contains(file)) {
                        files.remove(file);
                    }
                }
            }
        } else {
            Log.d("TAGG", "No Status");
        }


        if (files.size() > 0) {
            showUI(true);
        } else {
            showUI(false);
        }
    }


}
