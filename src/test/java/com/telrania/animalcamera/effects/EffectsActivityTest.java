/*
 * Drives EffectsActivity under Robolectric with a generated 40x30 PNG passed by path, checking the
 * preview, the 25-row effects list and its highlight, effect switching, the save-then-share flow,
 * the exit confirmation and the activity's view callbacks. Setup writes the photo and starts the
 * activity before every test. The helpers row, dialog and text each drain the main looper first,
 * so RecyclerView layout, clicks and dialogs have settled before the view tree is read.
 */
package com.telrania.animalcamera.effects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.share.ShareActivity;

import app.effects.ui.ActivityCompleteTask;
import f.a.a.a.a.Fa;
import f.a.a.a.a.I;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
    EffectsActivity activity;
    RecyclerView list;

    @Before
    public void start() throws Exception {
        // A fresh temp file per test means no test sees a photo left by another.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As CustomCropActivity starts it in SAVE_MODE 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
                .putExtra("android.intent.extra.IMAGE_PATH", photo.getPath());
        activity = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_effects);
        // Draining the looper lets work the activity posted during setup finish before any test
        // reads the views.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, such as
        // row 24 on a small screen, so the row is scrolled into view and laid out first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    AlertDialog dialog() {
        idle();
        // The cast holds only while the activity shows androidx AlertDialogs; a fresh lookup after
        // idle always returns the most recently shown dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhotoAndEffectsFirstHighlighted() {
        ImageView photo = activity.findViewById(R.id.image_effects);
        // A width of 40 proves the preview holds the bitmap decoded from the file written in
        // setup.
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("None", ((TextView) row(0, R.id.text_rv_effects)).getText().toString());
        // A non-null background marks the highlighted row; only row 0, "None", is highlighted at
        // start.
        assertNotNull(row(0, R.id.image_bg_rv_effects).getBackground());
        assertNull(row(1, R.id.image_bg_rv_effects).getBackground());
        assertEquals("Zebra", ((TextView) row(24, R.id.text_rv_effects)).getText().toString());
    }

    @Test
    public void tapAppliesEffectAndMovesHighlight() {
        row(20, R.id.image_rv_effects).performClick();
        idle();
        // Tapping row 20 leaves an Fa in the GPU image's c; only the length and one value of its a
        // array are checked.
        Fa berry = (Fa) EffectsActivity.getGpuImage(activity).c;
        assertEquals(5, berry.a.length);
        assertEquals(1f, berry.a[0][1].y, 0f);
        assertNotNull(row(20, R.id.image_bg_rv_effects).getBackground());
        assertNull(row(0, R.id.image_bg_rv_effects).getBackground());
        // Every row from 1 to 24 yields an Fa, while row 0 yields exactly class I, since getClass
        // equality would reject a subclass.
        for (int i = 1; i < 25; i++) {
            row(i, R.id.image_rv_effects).performClick();
            assertTrue(EffectsActivity.getGpuImage(activity).c instanceof Fa);
        }
        row(0, R.id.image_rv_effects).performClick();
        assertEquals(I.class, EffectsActivity.getGpuImage(activity).c.getClass());
    }

    void assertOpensShare() throws InterruptedException {
        Intent next = null;
        // The save runs off the main thread, so this polls up to 200 times with 50 ms sleeps
        // (about 10 seconds), draining the looper each time so a posted start of ShareActivity
        // gets delivered.
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The image path handed to ShareActivity must already exist on disk.
        assertTrue(new File(next.getStringExtra("android.intent.extra.IMAGE_PATH")).isFile());
    }

    @Test
    public void nextAndClosedAdSaveAndOpenShare() throws Exception {
        activity.findViewById(R.id.text_next).performClick();
        assertOpensShare();
        // The closed-ad callback is a second route into the same save-and-share step;
        // getNextStartedActivity consumed the first intent, so this check needs a new one.
        new ActivityCompleteTask(activity).onAdClosed();
        assertOpensShare();
    }

    @Test
    public void backAsksBeforeExit() {
        activity.findViewById(R.id.text_back).performClick();
        AlertDialog d = dialog();
        assertEquals("Are you sure want to exit?", text(d, androidx.appcompat.R.id.alertTitle));
        // The negative button only dismisses the dialog; the activity must keep running.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(activity.isFinishing());
        // The system back key leads to the same confirmation, and its positive button finishes the
        // activity.
        activity.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewMethods() {
        // The adapter field is set directly, so the test depends on refresh rebinding rows from it
        // to move the highlight to row 2.
        activity.adapter.selectedPosition = 2;
        activity.refresh();
        idle();
        assertNotNull(row(2, R.id.image_bg_rv_effects).getBackground());
        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.showWarning("careful");
        assertEquals("careful", text(dialog(), android.R.id.message));
        // Each dialog() call fetches the newest dialog, so the title and message are both read
        // from the error dialog and not from the earlier warning.
        activity.showError("broken");
        assertEquals("Error", text(dialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals("broken", text(dialog(), android.R.id.message));
    }
}
