// Stand-in for Google Mobile Ads, an ad service that is not served here: only the members
// that the app calls, with no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * No-op; the real call initializes the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
