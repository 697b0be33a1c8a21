// Stand-in for the StartApp SDK's StartAppAd, which no registry here serves. It shows no ad; it
// counts the calls so that a test can see which ad path ran.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static int shown;

    /**
     * Only counts calls; StartApp's showAd shows an ad.
     */
    public static void showAd(Context context) {
        shown++;
    }
}
