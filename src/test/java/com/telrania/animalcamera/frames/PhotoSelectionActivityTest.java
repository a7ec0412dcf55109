/*
 * Tests PhotoSelectionActivity: the framed 16:9 preview, the camera and gallery permission flows,
 * single-image saving that hands off to CustomCropActivity, multi-image picking that opens
 * EditActivity, and abandoning a save when the activity is destroyed. start keeps the controller
 * in c, so a test can drive the lifecycle later. Gallery results are faked with ClipData intents
 * over files written by Kit.file, where a .gif name or a one-byte junk file must be rejected.
 */
package com.telrania.animalcamera.frames;

import static com.telrania.animalcamera.frames.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.squareup.picasso.PicassoProvider;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.crop.CustomCropActivity;
import com.telrania.animalcamera.dialog.LoadingDialog;
import com.telrania.animalcamera.edit.EditActivity;
import image.process.ImageResources;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectionActivityTest {
    ActivityController<PhotoSelectionActivity> c;
    /**
     * The fourth bundled frame is sent as RES_ID and must come back unchanged in EditActivity's
     * extras.
     */
    final int res = ImageResources.instance.getFrames()[3];

    PhotoSelectionActivity start(int mode, String url) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        c = Robolectric.buildActivity(PhotoSelectionActivity.class, new Intent().putExtra(X("MODE"), mode)
                .putExtra(X("RES_ID"), res).putExtra(X("URL"), url)
                .putExtra(X("WIDTH "), 813)).setup().visible();
        idle();
        return c.get();
    }

    static String png(String name) throws Exception {
        return file(name, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    static Intent picked(String... paths) {
        // The first path seeds the ClipData and the rest are added as items, so at least one path
        // is required.
        ClipData clip = ClipData.newRawUri("p", Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        Intent i = new Intent();
        i.setClipData(clip);
        return i;
    }

    @Test public void preview16by9WithFrame() throws Exception {
        PhotoSelectionActivity a = start(1, null);
        ImageView v = a.findViewById(R.id.image_preview);
        // The preview width is the activity height times 16/9; for a height of 540 that is 960.
        assertEquals((int) (1.7777778f * a.getHeight()), v.getLayoutParams().width);
        assertNotNull(v.getDrawable());
        ContentServer s = ContentServer.start();
        // A second start with a server URL loads the frame over the network, so the drawable
        // arrives only after polling.
        ImageView u = start(1, s.baseUrl() + "files/frame1546_1.png").findViewById(R.id.image_preview);
        waitFor(() -> u.getDrawable() != null);
        s.stop();
    }

    @Test public void cameraAndGallery() throws Exception {
        PhotoSelectionActivity a = start(1, null);
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.fab_camera).performClick();
        // Both buttons ask for permission before acting, with request code 2 for the camera and 3
        // for the gallery.
        assertEquals(2, sa.getLastRequestedPermission().requestCode);
        a.findViewById(R.id.fab_gallery).performClick();
        assertEquals(3, sa.getLastRequestedPermission().requestCode);
        sa.clearNextStartedActivities();
        // A fake activity answering IMAGE_CAPTURE is registered so the capture intent resolves
        // once permission is granted.
        ComponentName cam = new ComponentName("cam", "cam.Cam");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(cam, f);
        // Result 0 is PERMISSION_GRANTED.
        a.onRequestPermissionsResult(2, new String[1], new int[]{0});
        ShadowActivity.IntentForResult r = sa.getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        // The camera is told to write into a FileProvider URI under the app's own authority.
        assertEquals("com.telrania.animalcamera.provider", ((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        a.onActivityResult(1, -1, null); // the camera app wrote no picture into the file
        waitFor(() -> "failed to save image".equals(ShadowToast.getTextOfLatestToast()));
        a.onRequestPermissionsResult(3, new String[1], new int[]{0});
        // The gallery grant launches the picker with request code 553, the code the results below
        // are delivered under.
        assertEquals(553, sa.getNextStartedActivityForResult().requestCode);
    }

    @Test public void singleSavesThenCrop() throws Exception {
        PhotoSelectionActivity a = start(1, null);
        // PNG content under a .gif name is rejected, so the file name is checked as well as the
        // content.
        a.onActivityResult(553, -1, picked(png("a.gif")));
        assertEquals("Unsupported image", ShadowToast.getTextOfLatestToast());
        // Resetting the toast keeps the next check from passing on the earlier toast.
        ShadowToast.reset();
        // A .png name holding one junk byte is also rejected, so the content must decode.
        a.onActivityResult(553, -1, picked(file("b.png", null)));
        assertEquals("Unsupported image", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(553, -1, picked(png("c.png")));
        assertEquals("saving image..", ((LoadingDialog) ShadowDialog.getLatestDialog()).message);
        waitFor(a::isFinishing);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomCropActivity.class.getName(), i.getComponent().getClassName());
        // A single pick reaches the crop screen in SAVE_MODE 1 with the forwarded width.
        assertEquals(1, i.getIntExtra(X("SAVE_MODE"), 0));
        assertEquals(813, i.getIntExtra(X("WIDTH "), 0));
        assertTrue(new File(i.getStringExtra(X("IMAGE_PATH"))).isFile());
        // The activity sets RESULT_OK (-1) before it finishes.
        assertEquals(-1, shadowOf(a).getResultCode());
    }

    @Test public void multipleOpenEditor() throws Exception {
        PhotoSelectionActivity a = start(2, null);
        a.onActivityResult(553, -1, picked(png("x.gif"), file("y.jpg", null)));
        // When every picked file is invalid, only a toast appears and no editor starts.
        assertEquals("No images selected...", ShadowToast.getTextOfLatestToast());
        String ok = png("z.png");
        a.onActivityResult(553, -1, picked(png("x.gif"), ok, file("y.jpg", null)));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), i.getComponent().getClassName());
        // Invalid entries are dropped and only the valid path is forwarded.
        assertArrayEquals(new String[]{ok}, i.getStringArrayExtra(X("IMAGE_PATH_LIST")));
        assertEquals(res, i.getIntExtra(X("RES_ID"), 0));
    }

    @Test public void leavingStopsTheSave() throws Exception {
        PhotoSelectionActivity a = start(1, null);
        a.onActivityResult(553, -1, picked(png("c.png")));
        // Destroying the activity during the save, then letting a second of real time pass, must
        // start no CustomCropActivity.
        c.pause().stop().destroy();
        Thread.sleep(1000);
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
