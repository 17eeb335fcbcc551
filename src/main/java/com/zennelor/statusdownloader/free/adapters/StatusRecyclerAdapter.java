/*
 * Shows status files in a grid, choosing per file between a looping VideoView for names ending in
 * .mp4 and a decoded bitmap for everything else. A tap opens the matching full-screen viewer with
 * the file path. A long press on any item toggles one adapter-wide flag that shows or hides the
 * delete button on every row. Deleting removes the file from disk and from the list passed in,
 * which is the same list object the owning fragment built, and records it in the static deleted
 * list that the fragments check when they rescan.
 */
package com.zennelor.statusdownloader.free.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.activities.ShowStatusImageActivity;
import com.zennelor.statusdownloader.free.activities.ShowStatusVideoActivity;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import java.io.File;
import java.util.ArrayList;

public class StatusRecyclerAdapter extends RecyclerView.Adapter<StatusRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<File> statusList;
    /**
     * Static, so it outlives each adapter and is shared by both tabs; entries stay for the life of
     * the process and are never removed here.
     */
    public static ArrayList<File> deleted = new ArrayList<>();
    private boolean IS_LONG_PRESSED = false;

    public StatusRecyclerAdapter(ArrayList<File> statusFiles) {
        statusList = statusFiles;
        // Creates SAVE_DIRECTORY if it is absent; the result of mkdirs is ignored.
        File directory = new File(StatusDownloadUtils.SAVE_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here and used later by the click listeners set in
        // onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.status_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            final File currentFile = statusList.get(position);

            // The suffix check is case-sensitive, so a name ending in ".MP4" is shown as an image.
            if (currentFile.getAbsolutePath().endsWith(".mp4")) {

                holder.statusImage.setVisibility(View.GONE);
                holder.statusVideo.setVisibility(View.VISIBLE);

                Uri uri = Uri.parse(currentFile.getAbsolutePath());
                holder.statusVideo.setVideoURI(uri);
                holder.statusVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {

                        mediaPlayer.setLooping(true); // loops the media player
                        // Once prepared, the player is set to loop and jumps 2000 ms into the
                        // clip, so the cell shows a frame from two seconds in.
                        holder.statusVideo.seekTo(2000);
                    }
                });


            } else {
                holder.statusVideo.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);

                // Decodes the whole file; decodeFile returns null for data it cannot read, which
                // leaves the ImageView empty.
                Bitmap bp = BitmapFactory.decodeFile(currentFile.getAbsolutePath());
                holder.statusImage.setImageBitmap(bp);


            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer choice follows the visibility set above, which mirrors the suffix
                    // check. Both viewers receive the path under STATUS_FILE_PATH.
                    if (holder.statusVideo.getVisibility() == View.VISIBLE) {

                        context.startActivity(new Intent(context, ShowStatusVideoActivity.class).putExtra(StatusDownloadUtils.STATUS_FILE_PATH, currentFile.getAbsolutePath()));

                    } else {
                        context.startActivity(new Intent(context, ShowStatusImageActivity.class).putExtra(StatusDownloadUtils.STATUS_FILE_PATH, currentFile.getAbsolutePath()));

                    }

                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // One flag serves the whole adapter: each long press flips it and rebinds
                    // every row, so all delete buttons appear or disappear together.
                    if (IS_LONG_PRESSED) {
                        IS_LONG_PRESSED = false;
                        notifyDataSetChanged();
                    } else {

                        IS_LONG_PRESSED = true;
                        notifyDataSetChanged();
                    }


                    // Consumed, so lifting the finger does not also run the item's click.
                    return true;
                }
            });

            if (IS_LONG_PRESSED) {

                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {

                holder.deleteBtn.setVisibility(View.GONE);

            }


            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time, and the full rebind after removal
                    // refreshes it. Example: deleting index 1 of [a, b, c] deletes b on disk,
                    // leaves [a, c], and c is rebound at index 1. If delete() returns false,
                    // nothing changes.
                    if (statusList.get(position).delete()) {
                        deleted.add(statusList.get(position));
                        statusList.remove(position);
                        notifyDataSetChanged();


                    }

                }
            });


        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }


    /**
     * Holds the three views of one status_item row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView statusImage;
        ImageView deleteBtn;
        VideoView statusVideo;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            statusImage = itemView.findViewById(R.id.status_image);
            deleteBtn = itemView.findViewById(R.id.delete_img);
            statusVideo = itemView.findViewById(R.id.status_video);

        }
    }
}
