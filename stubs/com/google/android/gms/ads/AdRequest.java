// Stand-in for the AdMob SDK's AdRequest, which no registry here serves: it only lets the app build
// its requests. No ad server answers here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the keyword; AdMob's builder adds it to the request.
         */
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
