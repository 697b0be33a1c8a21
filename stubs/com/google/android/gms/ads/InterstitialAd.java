// Stand-in for the AdMob SDK's InterstitialAd, which no registry here serves. No ad server answers
// here, so no ad ever loads; it counts the requests so that a test can see which ad path ran.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public int loadRequests;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loadRequests++;
    }

    public boolean isLoaded() {
        // Always false; AdMob's returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
