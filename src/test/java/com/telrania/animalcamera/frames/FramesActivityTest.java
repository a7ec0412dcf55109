/*
 * Tests FramesActivity against a local ContentServer, pointing the app's shared Retrofit at it
 * before each test and registering Picasso's provider so image loads work. Mode 1 lists frames and
 * mode 2 lists backgrounds. Bundled resources come first and the server's pack is appended after
 * them, giving 12 bundled plus 2 server items for 14, or just 12 when offline. Tests cover the
 * merged list, the offline fallback, handing an item to PhotoSelectionActivity, and finishing on
 * an OK result or on back.
 */
package com.telrania.animalcamera.frames;

import static com.telrania.animalcamera.frames.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import com.squareup.picasso.PicassoProvider;
import com.telrania.animalcamera.MyApplication;
import com.telrania.animalcamera.R;
import image.process.ImageResources;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {
    ContentServer server;

    @Before public void setUp() throws Exception {
        server = ContentServer.start();
        retrofit(server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Stopping the server after each test frees it before the next setUp starts another.
     */
    @After public void tearDown() { server.stop(); }

    static void retrofit(String url) {
        MyApplication.setRetrofit(new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build());
    }

    FramesActivity start(int mode) {
        // visible() attaches the window, so the RecyclerView lays out rows that click() can find.
        return Robolectric.buildActivity(FramesActivity.class, new Intent().putExtra(X("MODE"), mode)).setup().visible().get();
    }

    @Test public void bundledThenServerPack() throws Exception {
        FramesActivity a = start(1);
        waitFor(() -> a.adapter.getItemCount() == 14);
        // assertSame requires the adapter to hold the very array from ImageResources.
        assertSame(ImageResources.instance.getFrames(), a.adapter.frames);
        assertEquals("frame1546_1.png", a.adapter.pack.items.get(0).path);
        FramesActivity b = start(2);
        assertEquals("Backgrounds", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> b.adapter.getItemCount() == 14);
        assertSame(ImageResources.instance.getBackgrounds(), b.adapter.frames);
        assertEquals("frame1547_2.png", b.adapter.pack.items.get(1).path);
    }

    @Test public void offlineWarnsAndListsBundled() {
        // A null active network makes the activity treat the device as offline, and port 1 on
        // localhost ensures no request to the server can succeed either.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        retrofit("http://127.0.0.1:1/");
        FramesActivity a = start(1);
        assertEquals("please enable internet for more frames", ShadowToast.getTextOfLatestToast());
        assertEquals(12, a.adapter.getItemCount());
    }

    Intent click(FramesActivity a, int pos) {
        a.rvFrames.scrollToPosition(pos);
        idle();
        a.rvFrames.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.image_rv_frames).performClick();
        // Items are opened for a result, so the intent comes from the for-result queue.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test public void itemOpensPhotoSelection() throws Exception {
        FramesActivity a = start(1);
        waitFor(() -> a.adapter.getItemCount() == 14);
        Intent i = click(a, 0);
        assertEquals(PhotoSelectionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ImageResources.instance.getFrames()[0], i.getIntExtra(X("RES_ID"), 0));
        // The key "WIDTH " has a trailing space and only matches when written exactly so.
        assertEquals(702, i.getIntExtra(X("WIDTH "), 0));
        i = click(a, 12);
        // Position 12 is the first server item, just after the 12 bundled ones. Its URL is the
        // base URL plus "files/" plus the pack path, and its geometry extras come from the pack.
        assertEquals(server.baseUrl() + "files/frame1546_1.png", i.getStringExtra(X("URL")));
        assertEquals(160, i.getIntExtra(X("X"), 0));
        assertEquals(540, i.getIntExtra(X("HEIGHT"), 0));
        assertEquals(1, i.getIntExtra(X("MODE"), 0));
        // A result code of -1 is RESULT_OK, and receiving it must finish the activity.
        shadowOf(a).receiveResult(i, -1, null);
        assertTrue(a.isFinishing());
        FramesActivity b = start(2);
        b.findViewById(R.id.iv_back).performClick();
        assertTrue(b.isFinishing());
    }
}
