/*
 * Process-wide start-up hook that runs before any activity is created, so AdsHandling is already
 * set up when a screen first shows an ad.
 */
package com.zennelor.statusdownloader.free;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zennelor.statusdownloader.free.services.StatusService;
import com.zennelor.statusdownloader.free.utils.AdsHandling;

/**
 * Sets up the ads once per process, and starts StatusService when the "NOTIFY" preference is on.
 */
public class StatusDownloaderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdsHandling.getInstance().initAds(this);
        // The false default means a fresh install, with no stored flag, never starts the service
        // from here.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOTIFY", false)) {
            startService(new Intent(this, StatusService.class));
        }
    }
}
