/*
 * Robolectric tests that launch ShareActivity on an 8x8 JPEG written under the files dir, then
 * check the intents it starts, the toasts it shows and its dialogs. A ContentServer returned by
 * MainActivityTest's serve() runs for every test and is stopped afterwards; offline, pointAt,
 * waitFor and assertStore come from the same class. The install helper registers fake target
 * activities with the shadow package manager, so share and store intents can resolve. The click
 * helper idles the main looper before taking the next started intent, which is null when nothing
 * was launched.
 */
package com.telrania.animalcamera.share;

import static com.telrania.animalcamera.main.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    ContentServer server;
    ActivityController<ShareActivity> controller;
    ShareActivity a;
    String path;

    @Before
    public void setUp() throws Exception {
        server = serve();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures/main_1.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = file.getPath();
        // FileProvider keeps resolved roots in a static map that outlives a test, while each test
        // gets a new data directory; without clearing the map, building the content URI for this
        // test's file would not match a cached root.
        Field cache = FileProvider.class.getDeclaredField("sCache"); // roots of an earlier test's data dir
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the effects screen starts it. */
    void start(String imagePath) {
        // Calling start again replaces controller and a, which is how tests check what a second
        // launch shows.
        controller = Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareActivity.class).putExtra("android.intent.extra.IMAGE_PATH", imagePath)).setup();
        a = controller.get();
    }

    Intent click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the intent from the queue, so a later call sees only launches that happen after
        // this one.
        return shadowOf(a).getNextStartedActivity();
    }

    static void install(String pkg, String action, String type) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A value containing a slash is a MIME type, as with image/jpeg; any other value is a URI
        // scheme, as with https.
        if (type.contains("/")) filter.addDataType(type); else filter.addDataScheme(type);
        // The activity is added before its filter, because the filter attaches to an existing
        // component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    Uri picture() {
        return Uri.parse("content://com.telrania.animalcamera.provider/files/pictures/main_1.jpg");
    }

    @Test
    public void ratingDialogSuggestionsOnFirstVisitOnly() {
        start(path);
        assertFalse(shadowOf((View) a.findViewById(R.id.iv_more)).getAnimations().isEmpty()); // shakes
        assertTrue(a.ratingDialog.isShowing());
        a.ratingDialog.findViewById(R.id.tv_suggestions).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Animal Camera Suggestions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(a.ratingDialog.isShowing());
        // A second launch in the same test shows no dialog, so the first launch leaves state that
        // a later instance reads.
        start(path);
        assertNull(a.ratingDialog);
    }

    @Test
    public void ratingDialogRateOpensStorePage() {
        start(path);
        a.ratingDialog.findViewById(R.id.tv_rating).performClick();
        assertStore(shadowOf(a).getNextStartedActivity(), "com.telrania.animalcamera");
        assertFalse(a.ratingDialog.isShowing());
        start(path);
        assertNull(a.ratingDialog);
    }

    void shareToApp(int id, String pkg, String name) throws Exception {
        start(path);
        // Before any matching app is installed, the click only shows a toast naming the app.
        click(id);
        assertEquals(name + " app not available", ShadowToast.getTextOfLatestToast());
        install(pkg, Intent.ACTION_SEND, "image/jpeg");
        Intent send = click(id);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(pkg, send.getPackage());
        assertEquals(picture(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Connectivity is still checked once the app is installed: offline, nothing starts and a
        // toast asks for internet.
        offline();
        assertNull(click(id));
        assertEquals("please enable internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookRunsSdkShareThenSends() throws Exception {
        shareToApp(R.id.ll_facebook, "com.facebook.katana", "Facebook");
        // Entries under ShareApi come from b.w.O's reporter, which logs share errors; the SDK path
        // fails here because its graph calls throw, yet the send intent above still started.
        assertFalse(ShadowLog.getLogsForTag("ShareApi").isEmpty()); // no one signed in
    }

    @Test
    public void instagramSends() throws Exception {
        shareToApp(R.id.ll_instagram, "com.instagram.android", "Instagram");
    }

    @Test
    public void shareOpensChooser() {
        start(path);
        Intent chooser = click(R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("Made with Android App - Animal Camera ... ", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(picture(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        start(null);
        // Without an image path, the share button starts nothing.
        assertNull(click(R.id.ll_share));
    }

    @Test
    public void moreOpensDeveloperPage() throws Exception {
        start(path);
        assertNull(click(R.id.ll_more)); // no store app resolves
        // Registers an activity in the store package that views https links, so the developer page
        // link can resolve.
        install("com.android.vending", Intent.ACTION_VIEW, "https");
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                click(R.id.ll_more).getDataString());
        offline();
        assertNull(click(R.id.ll_more));
        assertEquals("please enable internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsGridFillsAndOpensStorePage() throws Exception {
        start(path);
        RecyclerView rv = a.findViewById(R.id.rv_more_apps);
        // The grid fills asynchronously, so waitFor polls until position 0 has a bound view holder
        // before the counts are read.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(6, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_internet).getVisibility());
        // Tapping an icon opens that app's store page; here that is the first entry's package.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rv_more_apps).performClick();
        assertStore(shadowOf(a).getNextStartedActivity(), "com.example.app7");
    }

    @Test
    public void offlineStartShowsNoInternetAndNoAd() {
        offline();
        // Nothing listens on port 1 at loopback, so even a request that goes out gets no answer.
        pointAt("http://127.0.0.1:1/");
        start(path);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_internet).getVisibility());
        // With no connection no ad view is created at all, unlike leavingCancelsMoreAppsLoad,
        // where the view exists but stays empty.
        assertNull(a.nativeAdView);
    }

    @Test
    public void backAsksBeforeLeaving() {
        start(path);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open; the positive button, on a second back press,
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingCancelsMoreAppsLoad() {
        start(path);
        assertNull(a.nativeAdView.nativeAd); // the stand-in never fills
        controller.pause().stop().destroy();
        // The test never waits for the grid, so the load is still pending at destroy, and
        // destroying the activity must cancel its call.
        assertTrue(a.morePresenter.moreAppsLoader.call.isCanceled());
    }
}
