/*
 * Simulates an incoming video call. On launch it requests an interstitial ad, loops the default
 * ringtone, and fills in the caller name and picture from FakeAdapter's static fields. It also
 * shows a camera preview in a SurfaceView through this activity's own SurfaceHolder callbacks.
 * Answering stops the ringtone, moves the preview from surfaceView to surfaceView2 and starts the
 * prepared video. The cancel, pesan and tolak buttons and back each stop the ringtone, return to
 * MainActivity and then run an ad branch chosen by Pengaturan.PENGATURAN_IKLAN. The MediaPlayer mp
 * is shared by all these paths and is released only in onDestroy, while camera is opened in
 * surfaceCreated and released in surfaceDestroyed.
 */
package com.talnotec.tomholland;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talnotec.tomholland.fakecall.adapter.FakeAdapter;
import com.talnotec.tomholland.fakecall.config.Pengaturan;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The activity registers itself as the SurfaceHolder.Callback for both surfaces, so one set of
 * callbacks drives the camera for whichever surface is currently registered and visible.
 */
public class WAVideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * cancel, pesan and tolak leave the screen, and terima answers the call.
     */
    private RelativeLayout cancel, pesan, terima, tolak;
    private TextView calling, nameuser;
    /**
     * When the call is answered, atas is hidden and bawah is shown, which switches the ringing
     * controls for the in-call controls.
     */
    private LinearLayout atas, bawah;
    private CircleImageView imguser;
    private ImageView adduser;
    VideoView videoView;
    SurfaceView surfaceView, surfaceView2;
    /**
     * Holds the surface currently wired to the camera; it is reassigned to surfaceView2's holder
     * on answer and on each call2 tick.
     */
    SurfaceHolder surfaceHolder;
    /**
     * Set only in surfaceCreated, then released and set back to null in surfaceDestroyed.
     */
    android.hardware.Camera camera;
    MediaPlayer mp;
    Handler handler;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);

        // The interstitial is requested up front so it may already be loaded when an exit path
        // checks isLoaded. Every request here and below carries the same five Pengaturan keywords.
        mInterstitialAd = new InterstitialAd(WAVideoCallActivity.this);
        mInterstitialAd.setAdUnitId(Pengaturan.ADMOB_INTER);
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword(Pengaturan.ADMOB_HPK1)
                .addKeyword(Pengaturan.ADMOB_HPK2)
                .addKeyword(Pengaturan.ADMOB_HPK3)
                .addKeyword(Pengaturan.ADMOB_HPK4)
                .addKeyword(Pengaturan.ADMOB_HPK5)
                .build();
        mInterstitialAd.loadAd(adRequest);

        // Plays the device's default ringtone on a loop. It keeps playing until one of the buttons
        // or back calls mp.stop(); onDestroy releases it.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // MediaPlayer.create returns an already prepared player, so start can follow directly, and
        // setLooping still applies to the playback that is already running.
        mp = MediaPlayer.create(getApplicationContext(), notification);
        mp.start();
        mp.setLooping(true);

        atas = findViewById(R.id.atas);
        bawah = findViewById(R.id.bawah);

        videoView = findViewById(R.id.videoView);

        // The banner is created in code, added to the bottomBanner container and pinned to its
        // bottom edge at wrap-content size.
        RelativeLayout bottomLayout = findViewById(R.id.bottomBanner);
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.addView(banner, bannerParameters);

        // ON_OFF_DATA decides how FakeAdapter.video is read. With "1" it is parsed as a full URI.
        // With "0" it is appended to an android.resource raw path, so a value of clip gives
        // .../raw/clip. With any other value the VideoView gets no source.
        String vid = FakeAdapter.video;
        if (Pengaturan.ON_OFF_DATA.equals("1")){
            Uri uri = Uri.parse(vid);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
        } else if (Pengaturan.ON_OFF_DATA.equals("0")){
            String uriPath = "android.resource://com.talnotec.tomholland.fakecall/raw/"+ FakeAdapter.video;
            Uri uri = Uri.parse(uriPath);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
        }

        surfaceView = findViewById(R.id.surfaceView);
        surfaceView2 = findViewById(R.id.surfaceView2);

        // While ringing, only surfaceView shows the preview; surfaceView2 stays gone until the
        // call is answered.
        surfaceView2.setVisibility(View.GONE);

        surfaceHolder = surfaceView.getHolder();
        // Adding this activity as the callback defers opening the camera to surfaceCreated, which
        // runs once the surface actually exists rather than during onCreate.
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

        handler = new Handler();

        calling = findViewById(R.id.txtcall);
        nameuser = findViewById(R.id.txtname);
        imguser = findViewById(R.id.imguser);

        adduser = findViewById(R.id.adduser);

        // The add-user icon stays hidden while ringing and is made visible only by the answer
        // paths.
        adduser.setVisibility(View.INVISIBLE);

        cancel = findViewById(R.id.layclose2);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Navigation comes first here: MainActivity is started and this activity finished,
                // and only after that is the ringtone stopped and the ad branch run.
                Intent intent = new Intent(WAVideoCallActivity.this , MainActivity.class);
                startActivity(intent);
                finish();
                mp.stop();
                //kondisi iklan
                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    } else {
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    }
                } else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(WAVideoCallActivity.this);

                }
            }

        });

        pesan = findViewById(R.id.laypesan);

        // Same exit path as the cancel button.
        pesan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WAVideoCallActivity.this , MainActivity.class);
                startActivity(intent);
                finish();
                mp.stop();
                //kondisi iklan
                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    } else {
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    }
                } else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(WAVideoCallActivity.this);

                }

            }
        });

        tolak = findViewById(R.id.layclose);

        // tolak is made visible again by the answer handler, so it also serves as the way out of
        // the answered layout.
        tolak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(WAVideoCallActivity.this , MainActivity.class);
                startActivity(intent);
                finish();
                mp.stop();
                //kondisi iklan
                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    } else {
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(Pengaturan.ADMOB_HPK1)
                                .addKeyword(Pengaturan.ADMOB_HPK2)
                                .addKeyword(Pengaturan.ADMOB_HPK3)
                                .addKeyword(Pengaturan.ADMOB_HPK4)
                                .addKeyword(Pengaturan.ADMOB_HPK5)
                                .build();
                        mInterstitialAd.loadAd(adRequest);

                    }
                } else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(WAVideoCallActivity.this);


                }
            }
        });

        terima = findViewById(R.id.layterima);

        terima.setOnClickListener(new View.OnClickListener() {
            // The answer handler silences the ringtone and hides the caller name, picture and
            // calling text.
            public void onClick(View v) {
                mp.stop();
                mp.stop();
                calling.setVisibility(View.GONE);
                nameuser.setVisibility(View.GONE);
                imguser.setVisibility(View.GONE);
                adduser.setVisibility(View.VISIBLE);
                // A hidden SurfaceView loses its surface, so surfaceDestroyed releases the camera.
                // Adding this activity on surfaceView2's holder then lets its surfaceCreated open
                // the camera again for the newly shown surface.
                surfaceView.setVisibility(View.GONE);
                surfaceView2.setVisibility(View.VISIBLE);
                surfaceHolder = surfaceView2.getHolder();
                surfaceHolder.addCallback(WAVideoCallActivity.this);
                surfaceHolder.setFormat(PixelFormat.OPAQUE);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                // Plays whatever source onCreate gave the VideoView as the caller's video.
                videoView.start();
                atas.setVisibility(View.GONE);
                bawah.setVisibility(View.VISIBLE);
                tolak.setVisibility(View.VISIBLE);
            }
        });


        imguser = findViewById(R.id.imguser);

//lOAD image
        Picasso.get().load(FakeAdapter.gambar).into(imguser);
        nameuser.setText(FakeAdapter.judul);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {


        // Opens camera id 1 each time a registered surface is created. The parameters are read and
        // written back unchanged, and the preview is rotated 90 degrees clockwise.
        camera = android.hardware.Camera.open(1);
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        // Any failure in attaching the holder or starting the preview is swallowed, which leaves
        // the camera open with no preview running.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {}
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops and releases the camera when a surface goes away. Clearing the field means the
        // next surfaceCreated starts from a fresh open.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void call2() {

        // Counts down 7000 ms with a tick every 1000 ms. Each tick re-registers this activity on
        // surfaceView2's holder. onFinish performs the answer steps but leaves atas, bawah and
        // tolak as they are.
        new android.os.CountDownTimer(7000, 1000) {

            public void onTick(long millisUntilFinished) {
                surfaceHolder = surfaceView2.getHolder();
                surfaceHolder.addCallback(WAVideoCallActivity.this);
                surfaceHolder.setFormat(PixelFormat.OPAQUE);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
            }

            public void onFinish() {
                mp.stop();
                calling.setVisibility(View.GONE);
                nameuser.setVisibility(View.GONE);
                imguser.setVisibility(View.GONE);
                adduser.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                surfaceView2.setVisibility(View.VISIBLE);
                videoView.start();
            }
        }.start();
    }
    public void onBackPressed() {

        // Back does not call super. It runs the same exit and ad sequence as the buttons, except
        // that the ringtone is stopped before MainActivity is started.
        mp.stop();
        Intent intent = new Intent(WAVideoCallActivity.this , MainActivity.class);
        startActivity(intent);
        finish();
        if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword(Pengaturan.ADMOB_HPK1)
                        .addKeyword(Pengaturan.ADMOB_HPK2)
                        .addKeyword(Pengaturan.ADMOB_HPK3)
                        .addKeyword(Pengaturan.ADMOB_HPK4)
                        .addKeyword(Pengaturan.ADMOB_HPK5)
                        .build();
                mInterstitialAd.loadAd(adRequest);

            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword(Pengaturan.ADMOB_HPK1)
                        .addKeyword(Pengaturan.ADMOB_HPK2)
                        .addKeyword(Pengaturan.ADMOB_HPK3)
                        .addKeyword(Pengaturan.ADMOB_HPK4)
                        .addKeyword(Pengaturan.ADMOB_HPK5)
                        .build();
                mInterstitialAd.loadAd(adRequest);

            }
        } else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
            StartAppAd.showAd(WAVideoCallActivity.this);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player that the exit paths only stop; the camera is left to
        // surfaceDestroyed.
        mp.release();
    }
}
