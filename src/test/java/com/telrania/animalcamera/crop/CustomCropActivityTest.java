package com.telrania.animalcamera.crop;

import static com.telrania.animalcamera.frames.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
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
        Intent i = new Intent().putExtra(X("SAVE_MODE"), saveMode).putExtra(X("X"), 3);
        if (photo) {
            Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            new Canvas(b).drawRect(20, 0, 40, 20, new Paint());
            i.putExtra(X("IMAGE_PATH"), file("p.png", b));
        }
        c = Robolectric.buildActivity(CustomCropActivity.class, i).setup().visible();
        idle();
        return c.get();
    }

    TextView tapRow(CustomCropActivity a, int row) {
        a.mRatioRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ratio_icon).performClick();
        idle();
        return a.mRatioRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ratio_text);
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
        assertEquals(3, (int) v.getAspectRatio().second);
        tapRow(a, 0);
        assertFalse(v.isFixAspectRatio());
        a.mLlFlip.performClick();
        assertEquals(Color.BLACK, v.getCroppedImage().getPixel(5, 5));
        a.mLlRotateRight.performClick();
        assertEquals(Color.RED, v.getCroppedImage().getPixel(10, 35));
        a.mLlRotateLeft.performClick();
        a.mLlRotateLeft.performClick();
        assertEquals(Color.BLACK, v.getCroppedImage().getPixel(10, 35));
    }

    Intent done(CustomCropActivity a) throws Exception {
        a.mIvForward.performClick();
        assertEquals("processing..", ((LoadingDialog) ShadowDialog.getLatestDialog()).message);
        waitFor(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test public void doneBySaveMode() throws Exception {
        Intent i = done(start(1, true));
        assertEquals(EditActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ImageResources.instance.getFrames()[0], i.getIntExtra(X("RES_ID"), 0));
        assertEquals(3, i.getIntExtra(X("X"), 0));
        assertEquals(EffectsActivity.class.getName(), done(start(2, true)).getComponent().getClassName());
        CustomCropActivity a = start(3, true);
        done(a);
        assertEquals(-1, shadowOf(a).getResultCode());
        assertNotNull(shadowOf(a).getResultIntent().getStringExtra(X("IMAGE_PATH")));
    }

    @Test public void failedSaveAndNoPhoto() throws Exception {
        CustomCropActivity a = start(1, true);
        new File(a.getFilesDir(), "pictures").createNewFile();
        a.mIvForward.performClick();
        waitFor(() -> "failed to save image".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.mProgressDialog.isShowing() || a.isFinishing());
        assertTrue(start(1, false).isFinishing());
    }

    @Test public void backAsksExitOrCancel() throws Exception {
        CustomCropActivity a = start(1, true);
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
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
        c.pause().stop().destroy();
        assertFalse(a.mProgressDialog.isShowing());
        assertTrue(a.presenter.task.isCancelled());
    }
}
