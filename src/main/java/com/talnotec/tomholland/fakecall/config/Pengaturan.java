package com.talnotec.tomholland.fakecall.config;

/**
 * Settings of the app. ON_OFF_DATA picks the video source ("1": FakeAdapter.video is a full URI,
 * "0": a raw video of the app itself). PENGATURAN_IKLAN picks the ad that leaving the call shows
 * ("1": AdMob interstitial, "2": StartApp).
 */
public class Pengaturan {

    public static String ADMOB_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_HPK1 = "panggilan video";
    public static String ADMOB_HPK2 = "video call";
    public static String ADMOB_HPK3 = "film";
    public static String ADMOB_HPK4 = "aktor";
    public static String ADMOB_HPK5 = "hiburan";

    /**
     * This is compared as text. A test shows that any value other than "1" or "0" leaves the video
     * without a source.
     */
    public static String ON_OFF_DATA = "0";
    public static String PENGATURAN_IKLAN = "1";
}
