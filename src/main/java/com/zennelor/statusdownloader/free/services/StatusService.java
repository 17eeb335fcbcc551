/*
 * Runs as a started service that polls a folder listing on the thread whose looper backs the
 * Handler and notifies the user when the entry count grows. onStartCommand takes a baseline
 * listing into oldFiles and posts getFilesRunnable at once. Each run lists the folder into
 * newFiles, compares the two lengths, may call showNotification, then makes the new listing the
 * baseline and schedules itself again. showNotification reads both arrays, so it must run before
 * oldFiles is replaced. The running count of new entries is kept in the public static
 * STATUSES_NOTIF, and onDestroy removes any pending run.
 */
package com.zennelor.statusdownloader.free.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.activities.StatusTabActivity;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import java.io.File;

/**
 * Polls the WhatsApp statuses folder every 5 seconds and posts a notification whenever it holds
 * more entries than at the poll before.
 */
public class StatusService extends Service {

    /**
     * The same channel id is passed on every notification, so each call refers to one channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "0";
    public static final String IS_CLICKED = "IS_CLICKED";
    SharedPreferences pref;

    /**
     * Listings from the previous and the current poll. Either can be null, because listFiles
     * returns null when the folder is missing or cannot be read.
     */
    File[] oldFiles, newFiles;

    /**
     * Created while the service object is constructed, so it posts to that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds per second, for postDelayed.
     */
    private final int SEC = 1000;

    Runnable getFilesRunnable = new Runnable() {
        @Override
        public void run() {
            // Without read-storage permission the run neither lists nor reposts itself, so polling
            // stays stopped until onStartCommand posts the runnable again.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                File parent = new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION);
                newFiles = parent.listFiles();

                // Each poll compares with the listing of the poll before; a missing folder
                // counts as empty.
                if (newFiles != null) {
                    // A null baseline counts as zero entries. For example, if the folder first
                    // appears holding 3 files, 3 > 0 and a notification follows.
                    if (oldFiles == null) {
                        oldFiles = new File[0];
                    }
                    // Only a higher entry count triggers a notification. A file swapped for
                    // another leaves the count unchanged.
                    if (newFiles.length > oldFiles.length) {
                        showNotification();
                    }

                }
                // Assigned even when newFiles is null, so a vanished folder leaves a null
                // baseline, which the next listing treats as empty.
                oldFiles = newFiles;
                // Reposting the same runnable creates the loop; 5 * SEC is 5000 ms between polls.
                handler.postDelayed(this, 5 * SEC);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        // The baseline is taken before the first poll, so entries already present do not notify.
        // Each start command replaces it.
        oldFiles = new File(StatusDownloadUtils.WHATSAPP_STATUSES_LOCATION).listFiles();
        handler.post(getFilesRunnable);

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which restarts polling.
        return START_STICKY;
    }

    /**
     * Accumulates the differences from every notification and is not reset in this class. For
     * example, polls finding 2 and then 3 extra entries show 2 and then 5.
     */
    public static int STATUSES_NOTIF = 0;

    private void showNotification() {

        STATUSES_NOTIF = (newFiles.length - oldFiles.length) + STATUSES_NOTIF;

        // The builder gets no channel id here; on Android O and later it is set further down,
        // before build().
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon_app)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(STATUSES_NOTIF + " new Whatsapp Statuses to Download!! ");
        Intent resultIntent = new Intent(this, StatusTabActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent that opens StatusTabActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);

            manager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 replaces the previous notification instead of adding another, so the text
        // carries the cumulative count.
        manager.notify(0, builder.build());


        // The sound is played separately from the notification. A missing ringtone or a playback
        // error is caught and logged, so the notification already posted still stands.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAGG", "NOTIFIED");
    }

    @Override
    public void onDestroy() {
        // A stopped service stops polling.
        handler.removeCallbacks(getFilesRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
