// Stand-in for Google Mobile Ads, an ad service that is not served here: only the members
// that the app calls, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view where the banner would be. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the real AdView requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
