/*
 * Tests MainActivity against a local ContentServer: the more-apps grid, the rotating ad tile, the
 * tiles that open FramesActivity in mode 1 or 2, the exit dialog, offline handling, and cancelling
 * loads and rotation when the activity is destroyed. The static helpers are public for reuse by
 * other tests. serve or pointAt must run before start, because they replace the app-wide Retrofit
 * that the activity's loads go through.
 */
package com.telrania.animalcamera.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.telrania.animalcamera.MyApplication;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.frames.FramesActivity;

import app.animal.camera.main.AdsRunnable;
import app.animal.camera.main.MainPresenter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ContentServer server;
    /**
     * The controller is kept so a test can later drive pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity a;

    /** Content server up, the app pointed at it (used by ShareActivityTest too). */
    public static ContentServer serve() throws Exception {
        ContentServer server = ContentServer.start();
        pointAt(server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    public static void pointAt(String baseUrl) {
        MyApplication.setRetrofit(new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Each round advances both looper time and real time, for a cap of about 10 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches by delay
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void assertStore(Intent i, String id) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // A store link must be a VIEW intent for the package's store page, aimed at the store
        // app's package.
        assertEquals("https://play.google.com/store/apps/details?id=" + id, i.getDataString());
        assertEquals("com.android.vending", i.getPackage());
    }

    @Before
    public void setUp() throws Exception {
        server = serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        a = controller.get();
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs any posted work before next() reads the started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View item(RecyclerView rv, int pos) throws InterruptedException {
        // Rows exist only after the server data arrive and the list lays out, so the lookup polls.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void moreAppsGridOpensStorePage() throws Exception {
        start();
        RecyclerView rv = a.findViewById(R.id.rv_more_apps);
        View first = item(rv, 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Example One", ((TextView) first.findViewById(R.id.tv_rv_categories)).getText());
        ImageView logo = first.findViewById(R.id.iv_rv_more_apps);
        waitFor(() -> logo.getDrawable() != null);
        logo.performClick();
        assertStore(next(), "com.example.app1");

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // drives the app into its toast fallback.
        shadowOf(a.getApplication()).checkActivities(true); // no store app
        logo.performClick();
        assertEquals("Unable to find play store app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adTileRotatesAndOpensShownApp() throws Exception {
        start();
        ImageView ad = a.findViewById(R.id.iv_ad);
        waitFor(() -> ad.getDrawable() != null);
        for (int n = 0; n < 3; n++) {
            // adIndex is the ad on screen, and a click opens the store page of ad number shown+1.
            // After DELAY_MS the rotation moves on and wraps at two ads: 0, 1, 0, 1.
            int shown = a.adIndex;
            click(R.id.iv_ad);
            assertStore(next(), "com.example.ad" + (shown + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsRunnable.DELAY_MS));
            assertEquals((shown + 1) % 2, a.adIndex);
        }

        // Once offline, a click shows a toast and starts nothing.
        offline();
        click(R.id.iv_ad);
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void tilesOpenFramesInTheirMode() throws Exception {
        start();
        click(R.id.iv_animal_camera);
        Intent i = next();
        assertEquals(FramesActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("android.intent.extra.MODE", 0));
        click(R.id.iv_collage_maker);
        assertEquals(2, next().getIntExtra("android.intent.extra.MODE", 0));
        // a closed interstitial runs the selected option
        a.interstitialAd.getAdListener().onAdClosed();
        assertEquals(2, next().getIntExtra("android.intent.extra.MODE", 0));
    }

    @Test
    public void backShowsExitDialog() throws Exception {
        start();
        // The exit dialog lists apps, so the test waits for the data to load; the second of its
        // two rows opens app6's store page.
        waitFor(() -> a.moreAppsModel != null);
        a.onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        assertEquals(2, a.rvExit.getAdapter().getItemCount());
        item(a.rvExit, 1).findViewById(R.id.iv_rv_more_apps).performClick();
        assertStore(next(), "com.example.app6");
        // Cancel only dismisses the dialog, while exit dismisses it and finishes the activity.
        a.exitDialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        a.exitDialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(a.exitDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutServerAdTileAsksForInternetAndBackLeaves() throws Exception {
        // With an unreachable server no data load, so back leaves at once without showing the
        // dialog.
        pointAt("http://127.0.0.1:1/");
        start();
        click(R.id.iv_ad);
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backLeavesWhenOffline() throws Exception {
        start();
        waitFor(() -> a.moreAppsModel != null);
        // Going offline after the data loaded still makes back skip the dialog.
        offline();
        a.onBackPressed();
        assertFalse(a.exitDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingCancelsLoadsAndRotation() throws Exception {
        start();
        waitFor(() -> a.adAppsModel != null && a.moreAppsModel != null);
        MainPresenter p = a.presenter;
        controller.pause().stop().destroy();
        // Destroying the activity cancels all three Retrofit calls, empties the ad loader's
        // callback reference and removes the pending rotation runnable from the handler.
        assertTrue(p.moreAppsLoader.call.isCanceled());
        assertTrue(p.exitAppsLoader.call.isCanceled());
        assertTrue(p.adAppsLoader.call.isCanceled());
        assertNull(p.adAppsLoader.callback.get());
        assertFalse(a.handler.hasCallbacks(a.adsRunnable));
    }

    @Test
    public void offlineStartAsksForInternet() throws Exception {
        offline();
        start();
        // Starting offline shows this toast at once.
        assertEquals("please enable internet for more cool apps", ShadowToast.getTextOfLatestToast());
    }
}
