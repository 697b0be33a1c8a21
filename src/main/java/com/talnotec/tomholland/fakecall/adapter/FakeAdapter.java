package com.talnotec.tomholland.fakecall.adapter;

/**
 * Data of the caller. MainActivity fills it before the call screen starts, and WAVideoCallActivity
 * reads it: judul is the caller's name, gambar the caller's photo and video the caller's video.
 */
public class FakeAdapter {

    /**
     * Static and shared by the whole process; each field is null until first assigned.
     */
    public static String video, gambar, judul;
}
