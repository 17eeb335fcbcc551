/*
 * Keeps one lazily created instance that owns a single interstitial ad. initAds must run before
 * showAds: it stores the context and default preferences, initializes the ads SDK with the app id
 * resource, creates the interstitial, starts its first load and attaches a listener that loads a
 * fresh ad after each close. showAds shows the ad when one is loaded, requests another and records
 * the call time under PREV_TIME.
 */
package com.zennelor.statusdownloader.free.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zennelor.statusdownloader.free.R;

public class AdsHandling {

    private static AdsHandling instance = null;
    private Context context;
    private SharedPreferences prefs;


    public InterstitialAd mInterstitialAd;

    /**
     * Creates the instance on first use. Until initAds runs, prefs and mInterstitialAd stay null.
     */
    public static AdsHandling getInstance() {
        if (instance == null) {
            instance = new AdsHandling();
        }
        return instance;
    }

    /**
     * Calling this again replaces the stored context, the ad object and its listener.
     */
    public void initAds(Context context) {


        this.context = context;
        Log.i("initial", "yes");
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        MobileAds.initialize(this.context, context.getString(R.string.mobile_ap_id));

        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad));
        // The first load starts before the listener is attached.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Loading right after a close lets a later showAds find an ad ready.
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

            }
        });
    }

    public void showAds() {

        long time = System.currentTimeMillis();
        // On the first call ever, now is stored, so val equals time and dif is 0.
        if (!prefs.contains("PREV_TIME")) {
            prefs.edit().putLong("PREV_TIME", time).apply();
        }
        long val = prefs.getLong("PREV_TIME", time);

        Log.i("initial", "shown: " + time);

        Log.i("Time Class ", " Time value in millisecinds " + time);
        long dif = time - val;

        // Passes whenever the clock has not moved back since the last call. For example, a saved
        // 10000 and a current 12500 give dif 2500, which passes; if the clock is set back, dif is
        // negative and nothing is shown.
        if (dif >= 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            mInterstitialAd.loadAd(new AdRequest.Builder().build());


        }
        // Stored on every call, so dif always measures the gap since the previous call.
        prefs.edit().putLong("PREV_TIME", time).apply();

    }


}
