/*
 * Tests of StatusService's folder polling. Each poll advances the main looper by five seconds, and
 * a notification is expected only when the folder has gained files since the previous poll, with
 * the number of new files in its text. setUp zeroes the static STATUSES_NOTIF so every test starts
 * from the same value, and grants read permission so the service can list the folder.
 */
package com.zennelor.statusdownloader.free.services;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.zennelor.statusdownloader.free.StatusFolders.STATUSES;
import static com.zennelor.statusdownloader.free.StatusFolders.put;
import static com.zennelor.statusdownloader.free.StatusFolders.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusServiceTest {

    NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        reset();
        StatusService.STATUSES_NOTIF = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static ServiceController<StatusService> startService() {
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
        ServiceController<StatusService> service = Robolectric.buildService(StatusService.class).create().startCommand(0, 1);
        poll();
        return service;
    }

    static void poll() {
        // Five seconds of looper time is taken as enough for at least one scheduled poll to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    List<Notification> notifications() {
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void postsANotificationWhenTheFolderGainsStatuses() throws Exception {
        put(STATUSES, "a.jpg");
        startService();
        // a.jpg was present at the first poll, so it sets the baseline and nothing is posted.
        assertTrue(notifications().isEmpty());

        put(STATUSES, "b.jpg", "c.mp4");
        poll();
        // Two files added since the last poll give one notification whose text says 2.
        assertEquals(1, notifications().size());
        assertEquals("2 new Whatsapp Statuses to Download!! ",
                shadowOf(notifications().get(0)).getContentText().toString());
    }

    @Test
    public void applicationStartsTheServiceWhenNotifyIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("NOTIFY", true).commit();

        // Calling onCreate again re-runs the Application's check now that NOTIFY is committed as
        // true.
        app.onCreate();
        assertEquals(StatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void stoppedServiceStopsPolling() throws Exception {
        put(STATUSES, "a.jpg");
        // destroy must cancel the scheduled polls, so b.jpg added afterwards posts nothing.
        startService().destroy();

        put(STATUSES, "b.jpg");
        poll();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void eachPollComparesWithThePollBefore() throws Exception {
        startService();
        put(STATUSES, "a.jpg", "b.jpg");
        poll();
        assertEquals(1, notifications().size());

        // Worked case: the first poll saw a and b, two new files. Deleting a leaves a poll that
        // sees b only, and adding c gives b and c, one more than that poll, so exactly one new
        // notification appears. Counted against the earlier a and b, the folder would show no
        // gain.
        manager.cancelAll();
        new File(STATUSES, "a.jpg").delete();
        poll();
        put(STATUSES, "c.jpg");
        poll();
        assertEquals(1, notifications().size());
    }
}
