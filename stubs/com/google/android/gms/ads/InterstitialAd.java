// Stand-in for Google Mobile Ads, an ad service that is not served here: only the members
// that the app calls, with no network.
package com.google.android.gms.ads;

import android.content.Context;

/** Loads at once; show() opens the ad and closes it again, as if the user closed it. */
public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the real class needs this set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
