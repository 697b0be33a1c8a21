// Stand-in for the StartApp SDK's Banner, which no registry here serves: an empty view, as no ad
// server answers here.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    /**
     * An empty view; StartApp's Banner shows an ad.
     */
    public Banner(Context context) {
        super(context);
    }
}
