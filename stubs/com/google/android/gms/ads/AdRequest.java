// Stand-in for Google Mobile Ads, an ad service that is not served here: only the members
// that the app calls, with no network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
