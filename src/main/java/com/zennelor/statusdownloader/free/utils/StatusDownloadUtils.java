/*
 * Saves and shares media from the WhatsApp statuses folder. Files are copied into SAVE_DIRECTORY
 * under their original name. downloadMedia and downloadMediaPlay both skip the copy when a file
 * with that name already exists and report results through snackbar helpers. copyFile does the
 * channel transfer and asks the media scanner to index the result. shareMedia saves first and then
 * sends the saved copy.
 */
package com.zennelor.statusdownloader.free.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zennelor.statusdownloader.free.R;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusDownloadUtils {
    public static final String STATUS_FILE_PATH = "status_video_path";
    /**
     * Collects the .jpg, .gif and .mp4 entries of the statuses folder and logs each name. The
     * suffix match is case-sensitive, so a name ending in ".JPG" is skipped.
     */
    public void getFilesList() {

        ArrayList<File> files= new ArrayList<>();

        File parent = new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION);
        File[] allFiles = parent.listFiles();
        if (allFiles != null) {
            for (File filePath : allFiles) {
                if (filePath.getName().endsWith(".jpg") || filePath.getName().endsWith(".gif")|| filePath.getName().endsWith(".mp4")) {
                    Log.d("TAGG", filePath.getName());
                    if (!files.contains(filePath)) {
                        files.add(filePath);
                    }
                }
            }
        }
    }


    /**
     * All three paths are built once, when the class loads, from the external storage root.
     */
    public static final String SAVE_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/StatusDownloader/";
    public static final String SAVE_DIRECTORY_FILES = Environment.getExternalStorageDirectory().toString() + "/StatusDownloader/.TEMP";
    public static final String WHATSAPP_STATUSES_LOCATION = Environment.getExternalStorageDirectory().toString()
            + "/WhatsApp/Media/.Statuses";

    /**
     * The runnable is run directly, so the copy happens on the calling thread and blocks it.
     */
    public static void downloadMedia(final Context context, final File file) {
        Runnable runnable = () -> {
            try {
                // Existence is checked by name only, so a different file with the same name is
                // treated as already saved.
                if (!new File(SAVE_DIRECTORY + file.getName()).exists()) {
                    copyFile(context, file, new File(SAVE_DIRECTORY + file.getName()));
                    Utils.showSuccessSnacky(context, context.getString(R.string.save_successful_message));
                } else {
                    // The context must be an Activity here. Otherwise the cast throws, and the
                    // catch below reports it as a save error.
                    Snacky.builder()
                            .setActivty((Activity) context)
                            .setText(R.string.already_saved)
                            .success()
                            .show();

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                Utils.showErrorSnacky(context, context.getString(R.string.save_error_message));
            }
        };
        runnable.run();
    }




    /**
     * Returns the destination path whether or not the copy succeeded. A failed copy is logged and
     * shown to the user.
     */
    public static String downloadMediaPlay(final Context context, final File file) {
            // Built outside the runnable so its path can be returned after the copy attempt.
            File destinationFile = new File(SAVE_DIRECTORY + file.getName());
            Runnable runnable = () -> {
                try {
                    if (!destinationFile.exists()) {
                        copyFile(context, file, destinationFile);
                        Utils.showSuccessSnacky(context, context.getString(R.string.save_successful_message));
                    } else {
                        // An existing copy is only logged; unlike downloadMedia, the user sees no
                        // message.
                        Log.d("TAGG", "SAVED");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                    Utils.showErrorSnacky(context, context.getString(R.string.save_error_message));
                }
            };
            runnable.run();
            return destinationFile.getAbsolutePath();
    }

    public static void copyFile(Context context, File src, File dst) throws IOException {
        // Missing parent folders are created first, so the first save into SAVE_DIRECTORY works.
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        if (!dst.exists())
            dst.createNewFile();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            // Reached only after the transfer returns; an exception skips the scan.
            MediaScannerConnection.scanFile(context, new String[]{dst.getPath()}, null, null);
        } finally {
            // Closed in finally, so a failure opening the output channel still closes the input.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
    /**
     * Saves the file into SAVE_DIRECTORY first (or reuses an existing copy), then shares the saved
     * copy, through the app's FileProvider, rather than the source.
     */
    public static void shareMedia(Context context,String imagePath) {
        String path = downloadMediaPlay(context,new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT,"Hi download Video Maker & Status Downloader Application from \n"+"https://play.google.com/store/apps/details?id="+context.getPackageName());
        // The URI comes from the FileProvider with authority package name + ".provider";
        // getUriForFile throws if that provider's configured paths do not cover the saved file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
        // Lets the chosen app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, "Share via..."));
    }
}
