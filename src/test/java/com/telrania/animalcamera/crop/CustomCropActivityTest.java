/*
 * Exercises CustomCropActivity in Robolectric on a 40x20 photo that is red on the left half and
 * black on the right. start() builds and shows the activity with a given save mode. drag() turns
 * photo coordinates into screen touches. done() presses forward, waits for the activity to finish
 * and returns the next screen it started. The tests cover ratio choice, flip and rotate, the
 * result of each save mode, a failed save, a missing photo, the back dialog, and cancelling on
 * destroy.
 */
package com.telrania.animalcamera.crop;

import static com.telrania.animalcamera.frames.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.dialog.LoadingDialog;
import com.telrania.animalcamera.edit.EditActivity;
import com.telrania.animalcamera.effects.EffectsActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import image.process.ImageResources;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomCropActivityTest {
    ActivityController<CustomCropActivity> c;

    /** Photo 40x20: left half red, right half black. */
    CustomCropActivity start(int saveMode, boolean photo) throws Exception {
        // The extra named X("X") carries 3, which doneBySaveMode expects to reach the editor
        // unchanged.
        Intent i = new Intent().putExtra(X("SAVE_MODE"), saveMode).putExtra(X("X"), 3);
        if (photo) {
            Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            // A new Paint fills in black, so this rectangle blacks out x 20..40 over the red.
            new Canvas(b).drawRect(20, 0, 40, 20, new Paint());
            i.putExtra(X("IMAGE_PATH"), file("p.png", b));
        }
        // visible() attaches the window, so the views are laid out and touches reach the crop
        // view.
        c = Robolectric.buildActivity(CustomCropActivity.class, i).setup().visible();
        idle();
        return c.get();
    }

    TextView tapRow(CustomCropActivity a, int row) {
        // Clicks the row's icon rather than the row itself, then reads that row's label once the
        // click has been processed.
        a.mRatioRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ratio_icon).performClick();
        idle();
        return a.mRatioRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ratio_text);
    }

    /** A finger from (x0, y0) to (x1, y1), in the photo's pixels. */
    static void drag(CropImageView v, float... xy) {
        // mapPoints rewrites xy in place from photo pixels to view coordinates, so the photo's
        // scale and offset on screen don't matter.
        v.getImageMatrix().mapPoints(xy);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[2], xy[3], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[2], xy[3], 0));
    }

    @Test public void ratiosFlipAndRotate() throws Exception {
        CustomCropActivity a = start(1, true);
        CropImageView v = a.mCropView;
        assertEquals(CropImageView.Guidelines.ON, v.getGuidelines());
        assertEquals(24, a.mRatioRecyclerView.getAdapter().getItemCount());
        TextView label = tapRow(a, 2);
        assertEquals("4:3", label.getText().toString());
        assertEquals(a.getColor(R.color.colorPrimary), label.getCurrentTextColor());
        assertTrue(v.isFixAspectRatio());
        // Row 2 is 4:3: it fixes the aspect ratio and turns the label colorPrimary.
        assertEquals(3, (int) v.getAspectRatio().second);
        // 4:3 window 6.67..33.33 x 0..20; its top left corner dragged: bottom right stays, ratio kept.
        drag(v, 6.67f, 0, -10, 10);
        // Dragged to y 10, the corner leaves a height of 10 and so a width of 13.33 for 4:3. The
        // left edge lands at 33.33 - 13.33 = 20, which gives Rect(20,10,33,20).
        assertEquals(new Rect(20, 10, 33, 20), v.getCropRect());
        // Dragged beyond the photo, the window grows until it meets the top edge at height 20 and
        // width 26.67, so the left edge at 6.67 rounds to 7.
        drag(v, 20, 10, -30, -30);
        assertEquals(new Rect(7, 0, 33, 20), v.getCropRect());
        tapRow(a, 0);
        // Row 0 frees the ratio again.
        assertFalse(v.isFixAspectRatio());
        a.mLlFlip.performClick();
        assertEquals(Color.BLACK, v.getCroppedImage().getPixel(5, 5));
        a.mLlRotateRight.performClick();
        assertEquals(Color.RED, v.getCroppedImage().getPixel(10, 35));
        a.mLlRotateLeft.performClick();
        a.mLlRotateLeft.performClick();
        assertEquals(Color.BLACK, v.getCroppedImage().getPixel(10, 35));
        // Dragged past the opposite corner, the window keeps its least size there.
        drag(v, 20, 40, -5, -5);
        Rect r = v.getCropRect();
        assertEquals(new Rect(0, 0, r.width(), r.width()), r);
        assertTrue(r.width() > 1 && r.width() < 20);
    }

    Intent done(CustomCropActivity a) throws Exception {
        a.mIvForward.performClick();
        // The loading dialog appears at once with this message, before the save finishes.
        assertEquals("processing..", ((LoadingDialog) ShadowDialog.getLatestDialog()).message);
        // done() returns only after the activity has finished itself, then takes the screen it
        // started.
        waitFor(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test public void doneBySaveMode() throws Exception {
        Intent i = done(start(1, true));
        assertEquals(EditActivity.class.getName(), i.getComponent().getClassName());
        // Save mode 1 leads to the editor with the first frame and the X extra passed through.
        assertEquals(ImageResources.instance.getFrames()[0], i.getIntExtra(X("RES_ID"), 0));
        assertEquals(3, i.getIntExtra(X("X"), 0));
        // Save mode 2 leads to EffectsActivity instead.
        assertEquals(EffectsActivity.class.getName(), done(start(2, true)).getComponent().getClassName());
        CustomCropActivity a = start(3, true);
        // The bottom right corner dragged to the middle leaves the left, red half.
        drag(a.mCropView, 40, 20, 20, 20);
        done(a);
        // Save mode 3 starts no screen; it returns RESULT_OK (-1) with the path of the saved file.
        assertEquals(-1, shadowOf(a).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra(X("IMAGE_PATH")));
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
        // Pixel (18,10) lies inside the kept red half; the colour is checked with loose bounds
        // instead of equality.
        assertTrue(Color.red(saved.getPixel(18, 10)) > 200 && Color.blue(saved.getPixel(18, 10)) < 50);
    }

    @Test public void failedSaveAndNoPhoto() throws Exception {
        CustomCropActivity a = start(1, true);
        // A plain file named pictures is put in the files folder so that the save fails.
        new File(a.getFilesDir(), "pictures").createNewFile();
        a.mIvForward.performClick();
        waitFor(() -> "failed to save image".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save, the dialog is closed and the screen stays open.
        assertFalse(a.mProgressDialog.isShowing() || a.isFinishing());
        // Without an image path, the activity finishes as soon as it starts.
        assertTrue(start(1, false).isFinishing());
    }

    @Test public void backAsksExitOrCancel() throws Exception {
        CustomCropActivity a = start(1, true);
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the dialog closes and the screen stays.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test public void leavingCancelsSave() throws Exception {
        CustomCropActivity a = start(1, true);
        a.mIvForward.performClick();
        // Destroyed while the save is still running, the activity must close the dialog and cancel
        // the presenter's task.
        c.pause().stop().destroy();
        assertFalse(a.mProgressDialog.isShowing());
        assertTrue(a.presenter.task.isCancelled());
    }
}
