/*
 * Test helpers that work through the app's own path constants. reset wipes both folders and the
 * adapter's static deleted list so each test starts empty, and put creates files whose content is
 * their own name.
 */
package com.zennelor.statusdownloader.free;

import com.zennelor.statusdownloader.free.adapters.StatusRecyclerAdapter;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Empties the app's folders on the test's external storage, and puts files in them. */
public class StatusFolders {

    public static final String STATUSES = StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION;

    public static void reset() throws IOException {
        // deleteDirectory returns quietly when the folder is absent, so reset also works on a
        // first run.
        FileUtils.deleteDirectory(new File(StatusDownloadUtils.SAVE_DIRECTORY));
        FileUtils.deleteDirectory(new File(STATUSES));
        StatusRecyclerAdapter.deleted.clear();
    }

    public static File put(String folder, String... names) throws IOException {
        File file = null;
        for (String name : names) {
            file = new File(folder, name);
            // writeStringToFile creates any missing parent folders. The method returns the last
            // file written, or null when no names are given.
            FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        }
        return file;
    }
}
