/*
 * Exercises EraseCropActivity's manual, colour and auto erase modes on a 100x100 image with a red
 * band at x<30, blue in the middle and a slightly different red at x>=70. Native graphics mode
 * makes pixel reads and writes real. Helpers map bitmap coordinates through the ImageView's image
 * matrix before sending touches, read pixels back from the displayed bitmap, and set seek bars by
 * firing onStopTrackingTouch, which is where the activity reacts. Tests cover the mode buttons,
 * alpha after manual strokes, colour and joined-region erasing with threshold reruns, and the
 * saved result or failure toast.
 */
package com.telrania.animalcamera.erase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrania.animalcamera.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseCropActivityTest {
    /**
     * RED2 differs from RED only in the red channel, 0xF0 against 0xFF, a gap of 15. So a
     * threshold of 10 keeps it apart from RED, while 30 takes it in.
     */
    static final int RED = 0xFFFF0000, RED2 = 0xFFF00000;
    EraseCropActivity a;
    ImageView iv;

    // red | blue | slightly other red, 100x100
    @Before
    public void start() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s.png");
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int y = 0; y < 100; y++) for (int x = 0; x < 100; x++) if (x < 30 || x >= 70) b.setPixel(x, y, x < 30 ? RED : RED2);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // With REQUEST_MODE set, the activity answers its caller with a result intent, which the
        // save test reads back.
        a = Robolectric.buildActivity(EraseCropActivity.class, new Intent().putExtra("android.intent.extra.IMAGE_PATH", f.getPath())
                .putExtra("android.intent.extra.REQUEST_MODE", true)).setup().get();
        idle();
        iv = a.findViewById(R.id.iv_erase);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int act, float x, float y) {
        float[] p = {x, y};
        // mapPoints turns bitmap pixel coordinates into view coordinates, so touching (20, 50)
        // hits pixel (20, 50) however the image is scaled.
        iv.getImageMatrix().mapPoints(p);
        // The action codes are MotionEvent's constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is
        // ACTION_MOVE.
        iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, p[0], p[1], 0));
    }

    void tap(int x, int y) {
        touch(0, x, y);
        touch(1, x, y);
    }

    int px(int x, int y) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(x, y);
    }

    int alpha(int x, int y) {
        return Color.alpha(px(x, y));
    }

    void bar(int id, int progress) {
        SeekBar s = a.findViewById(id);
        s.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener registered on the
        // shadow is invoked by hand.
        shadowOf(s).getOnSeekBarChangeListener().onStopTrackingTouch(s);
    }

    void pass() {
        // One stroke along row 50 goes 20 to 80, back to 20, then to 80. The manual test shows
        // alpha at x=50 drops once per stroke, even though the stroke crosses that pixel three
        // times.
        touch(0, 20, 50);
        for (int x : new int[]{80, 20, 80}) touch(2, x, 50);
        touch(1, 80, 50);
    }

    void assertModeShown(int id) {
        for (int b : new int[]{R.id.btn_manual, R.id.btn_color, R.id.btn_auto}) {
            Button button = a.findViewById(b);
            // The selected button has white text and a background tint; the others use the
            // secondary text colour and have no tint.
            assertEquals(b == id ? Color.WHITE : a.getColor(R.color.colorSecondaryText), button.getCurrentTextColor());
            assertEquals(b == id, button.getBackgroundTintList() != null);
        }
    }

    @Test
    public void showsStickerAndModeButtons() {
        assertEquals(RED, px(10, 10));
        assertEquals(Color.BLUE, px(50, 10));
        // These assertions tie the mode numbers to the buttons: 1 is manual, 3 is colour and 4 is
        // auto.
        assertEquals(1, EraseCropActivity.getMode(a));
        assertModeShown(R.id.btn_manual);
        a.findViewById(R.id.btn_color).performClick();
        assertEquals(3, EraseCropActivity.getMode(a));
        assertModeShown(R.id.btn_color);
        a.findViewById(R.id.btn_auto).performClick();
        assertEquals(4, EraseCropActivity.getMode(a));
        assertModeShown(R.id.btn_auto);
        a.findViewById(R.id.btn_manual).performClick();
        assertEquals(1, EraseCropActivity.getMode(a));
        assertModeShown(R.id.btn_manual);
    }

    @Test
    public void manualPassRemovesStrengthOfAlphaWithinBrush() {
        bar(R.id.sb_size, 0);
        // Strength 128 of 255 removes about half the alpha: 255 falls to about 127, and a second
        // stroke brings it to about 63, within a tolerance of 3.
        bar(R.id.sb_strength, 128);
        pass();
        assertEquals(127, alpha(50, 50), 3);
        assertEquals(127, alpha(50, 57), 3);
        // Even the smallest brush reaches 7 px off the stroke line at y=57, but not 15 px at y=65.
        assertEquals(255, alpha(50, 65));
        pass();
        assertEquals(63, alpha(50, 50), 3);
    }

    @Test
    public void colourTapErasesNearColoursAndThresholdRerunsFromOriginal() {
        a.findViewById(R.id.btn_color).performClick();
        bar(R.id.sb_threshold, 10);
        // In colour mode, moving the threshold before any tap changes no pixels.
        assertEquals(RED, px(10, 50));
        bar(R.id.sb_threshold, 30);
        // At threshold 30, a tap on pure red also clears the RED2 band, which is not connected to
        // it, while blue survives.
        tap(10, 50);
        assertEquals(0, alpha(10, 50));
        assertEquals(0, alpha(90, 50));
        assertEquals(Color.BLUE, px(50, 50));
        // Lowering the threshold reruns the erase from the original image. The tapped red stays
        // cleared, but RED2 comes back with its exact original value.
        bar(R.id.sb_threshold, 10);
        assertEquals(0, alpha(10, 50));
        assertEquals(RED2, px(90, 50));
    }

    @Test
    public void autoTapErasesJoinedRegion() {
        a.findViewById(R.id.btn_auto).performClick();
        // At threshold 255, auto mode spreads through the blue middle and clears even x=90.
        bar(R.id.sb_threshold, 255);
        tap(10, 50);
        assertEquals(0, alpha(90, 50));
        // Rerunning at threshold 30 clears only the band joined to the tapped pixel, down to its
        // corner (29, 99). Blue and RED2 are restored, unlike colour mode, which took the far band
        // as well.
        bar(R.id.sb_threshold, 30);
        assertEquals(0, alpha(10, 50));
        assertEquals(0, alpha(29, 99));
        assertEquals(Color.BLUE, px(50, 50));
        assertEquals(RED2, px(90, 50));
    }

    @Test
    public void doneAnswersSavedPngWithTransparency() throws Exception {
        pass();
        a.findViewById(R.id.btn_done).performClick();
        // The save finishes the activity from a background path, so this polls for about 10
        // seconds while draining the looper.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("android.intent.extra.IMAGE_PATH"));
        assertEquals(0, Color.alpha(out.getPixel(50, 50)));
        // The unerased RED2 pixel comes back exactly, and the stroked pixel keeps alpha 0, so the
        // saved PNG keeps transparency.
        assertEquals(RED2, out.getPixel(90, 10));
    }

    @Test
    public void failedSaveShowsMessage() throws Exception {
        // A plain file named work in the cache dir makes the save fail, as the toast below shows,
        // and the activity must stay open.
        new File(a.getCacheDir(), "work").createNewFile();
        a.findViewById(R.id.btn_done).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("failed to process image", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
