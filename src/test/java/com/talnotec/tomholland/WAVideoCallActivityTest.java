/*
 * Robolectric tests that drive MainActivity's start button and WAVideoCallActivity through
 * ringing, answering, the camera preview, the choice of video source, the delayed answer and each
 * way out of the call. siapkan resets the shared static values in FakeAdapter, Pengaturan and
 * StartAppAd before every test, so each test starts from the same settings and only changes what
 * it checks. The ad classes count their calls, and the tests read those counts to see which ad
 * path ran.
 */
package com.talnotec.tomholland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.talnotec.tomholland.fakecall.adapter.FakeAdapter;
import com.talnotec.tomholland.fakecall.config.Pengaturan;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WAVideoCallActivityTest {

    /**
     * Generated resource ids are nonzero, so 0 cannot clash with the view ids and can mark the
     * back key.
     */
    private static final int BACK = 0;
    /**
     * Lists the four exits that every exit test walks: two close layouts, the message layout and
     * the back key.
     */
    private static final int[] KELUAR = {R.id.layclose2, R.id.laypesan, R.id.layclose, BACK};

    @Before
    public void siapkan() {
        // The host creates the manifest's provider on a device; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registers a 1000 ms duration and zero preparation delay for the default ringtone URI, so
        // the shadow player has media info when the activity sets up its ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        FakeAdapter.judul = "Budi";
        FakeAdapter.gambar = null;
        FakeAdapter.video = "video";
        Pengaturan.ON_OFF_DATA = "0";
        Pengaturan.PENGATURAN_IKLAN = "1";
        StartAppAd.shown = 0;
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and players are
     * ready when this returns.
     */
    private WAVideoCallActivity buka() {
        return Robolectric.buildActivity(WAVideoCallActivity.class).setup().get();
    }

    /**
     * Turns one KELUAR entry into an action: BACK presses back, and any other value clicks the
     * view with that id.
     */
    private void keluar(WAVideoCallActivity activity, int id) {
        if (id == BACK) {
            activity.onBackPressed();
        } else {
            activity.findViewById(id).performClick();
        }
    }

    private int tampil(WAVideoCallActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void mainActivityMemulaiPanggilan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission request comes from MainActivity's own onCreate, because the test
        // environment has not granted the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.findViewById(R.id.mulai).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WAVideoCallActivity.class.getName(), intent.getComponent().getClassName());

        // Uses the intent the click actually started, so the call screen reads the values the
        // click stored in FakeAdapter.
        WAVideoCallActivity activity = Robolectric.buildActivity(WAVideoCallActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.judul), ((TextView) activity.findViewById(R.id.txtname)).getText().toString());
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());
        // Opening the call makes exactly one interstitial request.
        assertEquals(1, activity.mInterstitialAd.loadRequests);
        assertTrue(((RelativeLayout) activity.findViewById(R.id.bottomBanner)).getChildAt(0) instanceof Banner);
        ImageView imguser = activity.findViewById(R.id.imguser);
        // Picasso loads the photo off the main thread and posts the result back to the main
        // looper. The loop waits at most 50 rounds of 10 ms real time, advancing the looper 250 ms
        // each round, until the drawable appears.
        for (int i = 0; i < 50 && imguser.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(imguser.getDrawable());
    }

    @Test
    public void terimaMenjawabPanggilan() {
        WAVideoCallActivity activity = buka();
        activity.findViewById(R.id.layterima).performClick();

        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
        assertEquals(View.GONE, tampil(activity, R.id.txtcall));
        assertEquals(View.GONE, tampil(activity, R.id.txtname));
        assertEquals(View.GONE, tampil(activity, R.id.imguser));
        assertEquals(View.VISIBLE, tampil(activity, R.id.adduser));
        assertEquals(View.GONE, tampil(activity, R.id.surfaceView));
        assertEquals(View.VISIBLE, tampil(activity, R.id.surfaceView2));
        // The activity must be registered as a callback of the second surface to receive its
        // lifecycle.
        assertTrue(shadowOf(activity.surfaceView2).getFakeSurfaceHolder().getCallbacks().contains(activity));
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
        assertEquals(View.GONE, tampil(activity, R.id.atas));
        assertEquals(View.VISIBLE, tampil(activity, R.id.bawah));
        assertEquals(View.VISIBLE, tampil(activity, R.id.layclose));
    }

    @Test
    public void onOffDataMemilihSumberVideo() {
        Pengaturan.ON_OFF_DATA = "1";
        FakeAdapter.video = "https://contoh.test/video.mp4";
        // With "1", the video string is used as the URI exactly as given.
        assertEquals(FakeAdapter.video, shadowOf(buka().videoView).getVideoURIString());

        Pengaturan.ON_OFF_DATA = "0";
        FakeAdapter.video = "video";
        WAVideoCallActivity activity = buka();
        assertEquals("android.resource://" + activity.getPackageName() + "/raw/video",
                shadowOf(activity.videoView).getVideoURIString());
        // Checks that the raw resource exists, so the built URI points at a real file.
        assertTrue(activity.getResources().getIdentifier("video", "raw", activity.getPackageName()) != 0);

        Pengaturan.ON_OFF_DATA = "2";
        // Any other value sets no URI at all.
        assertNull(shadowOf(buka().videoView).getVideoURIString());
    }

    @Test
    public void keluarKembaliKeMainActivityDanMemintaIklanBaru() {
        // Each exit finishes the activity, so every round opens a fresh one.
        for (int id : KELUAR) {
            WAVideoCallActivity activity = buka();
            keluar(activity, id);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
            // Two requests: one made on opening and a new one made on leaving.
            assertEquals(2, activity.mInterstitialAd.loadRequests);
        }
    }

    @Test
    public void keluarMenampilkanStartAppMenurutPengaturan() {
        // With "2", leaving shows StartApp once and makes no second interstitial request.
        Pengaturan.PENGATURAN_IKLAN = "2";
        for (int k = 0; k < KELUAR.length; k++) {
            StartAppAd.shown = 0;
            WAVideoCallActivity activity = buka();
            keluar(activity, KELUAR[k]);
            // The index in the message tells which exit failed.
            assertEquals("keluar " + k, 1, StartAppAd.shown);
            assertEquals(1, activity.mInterstitialAd.loadRequests);
        }
    }

    @Test
    public void kameraDepanMenampilkanPratinjau() {
        WAVideoCallActivity activity = buka();
        SurfaceHolder holder = activity.surfaceView.getHolder();
        // Calls the surface callback directly, as the holder would.
        activity.surfaceCreated(holder);
        Camera camera = activity.camera;
        // Camera id 1 is the front camera that is opened, and 90 is the display orientation it is
        // given.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());

        // Destroying the surface releases the camera and clears the field.
        activity.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.camera);
    }

    @Test
    public void call2MenjawabSetelahHitungMundur() {
        WAVideoCallActivity activity = buka();
        activity.call2();
        // After 6900 ms the ringtone still plays, and 200 ms later the call is answered, so the
        // countdown ends between 6.9 and 7.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertTrue(activity.mp.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
        assertEquals(View.VISIBLE, tampil(activity, R.id.surfaceView2));
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
    }
}
