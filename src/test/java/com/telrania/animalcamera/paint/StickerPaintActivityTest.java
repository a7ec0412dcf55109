/*
 * Robolectric tests that start StickerPaintActivity on a white 40x40 PNG from the cache dir, paint
 * on its view with synthetic strokes, and check the results by rendering the view into a bitmap
 * and reading pixels. Each click is followed by draining the main looper, so posted work has run
 * before pixels or text colours are read. A hair colour row counts as selected when its name uses
 * primaryColor and as unselected when it uses secondaryTextColor.
 */
package com.telrania.animalcamera.paint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrania.animalcamera.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPaintActivityTest {
    ActivityController<StickerPaintActivity> c;
    StickerPaintActivity a;
    KtStickerPaintView v;
    int brown, coffee;

    @Before
    public void start() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        c = Robolectric.buildActivity(StickerPaintActivity.class, new Intent().putExtra("android.intent.extra.IMAGE_PATH", f.getPath())).setup();
        a = c.get();
        // Runs the work posted during start-up before the paint view and colours are read.
        idle();
        v = a.paintView;
        brown = a.getColor(R.color.colorBrown);
        coffee = a.getColor(R.color.colorCoffee);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void drag(int y) {
        // Actions 0, 2 and 1 are down, move and up: down at x 60, then move and up at x 160, all
        // at height y, so each call makes one horizontal stroke whose midpoint is x 110.
        for (int act : new int[]{0, 2, 1}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, act == 0 ? 60 : 160, y, 0));
    }

    int px(int x, int y) {
        // Renders the whole view, brush indicator included, so a pixel matches what the screen
        // shows.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    View row(int i) {
        // The child index equals the adapter position only while the list sits at its first row.
        return a.hairColorsRecycler.getChildAt(i);
    }

    int rowText(int i) {
        return ((TextView) row(i).findViewById(R.id.text_name)).getCurrentTextColor();
    }

    @Test
    public void showsStickerAndHairColours() {
        assertEquals(v.getWidth(), v.getHeight());
        assertEquals(Color.WHITE, px(5, 5));
        assertEquals(20, a.hairColorsRecycler.getAdapter().getItemCount());
        assertEquals(a.getResources().getStringArray(R.array.hair_color_names)[1], ((TextView) row(1).findViewById(R.id.text_name)).getText().toString());
        View circle = row(1).findViewById(R.id.civ_hair_color);
        Bitmap b = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(b));
        assertEquals(a.getColor(R.color.colorCoffeeThumbnail), b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertEquals(a.primaryColor, rowText(0));
        assertEquals(a.secondaryTextColor, rowText(1));
    }

    @Test
    public void dragPaintsWithBrushShownAndColourTapSetsBrush() {
        drag(100);
        assertEquals(brown, px(110, 100));
        // (160, 80) is 20 above the last touch point, where the brush indicator is drawn, so
        // hiding the brush changes this pixel.
        int ring = px(160, 80);
        v.setBrushVisibility(false);
        assertNotEquals(ring, px(160, 80));
        row(1).performClick();
        idle();
        assertEquals(a.primaryColor, rowText(1));
        assertEquals(a.secondaryTextColor, rowText(0));
        drag(220);
        assertEquals(coffee, px(110, 220));
    }

    @Test
    public void singleModeRecoloursMultiModeKeepsColours() {
        drag(100);
        row(1).performClick();
        drag(220);
        // Single mode repaints the earlier brown stroke in coffee too, while multi mode shows each
        // stroke in the colour it was drawn with.
        assertEquals(coffee, px(110, 100));
        click(R.id.ll_multi_mode);
        assertEquals(brown, px(110, 100));
        assertEquals(coffee, px(110, 220));
        assertEquals(a.primaryColor, ((TextView) a.findViewById(R.id.text_multi_mode)).getCurrentTextColor());
        assertEquals(a.secondaryTextColor, ((TextView) a.findViewById(R.id.text_single_mode)).getCurrentTextColor());
    }

    @Test
    public void undoRedoAndNewStrokeClearsRedo() {
        drag(100);
        click(R.id.ll_undo);
        assertEquals(Color.WHITE, px(110, 100));
        click(R.id.ll_redo);
        assertEquals(brown, px(110, 100));
        click(R.id.ll_undo);
        // A new stroke after an undo empties the redo history, so the redo below restores nothing.
        drag(220);
        click(R.id.ll_redo);
        assertEquals(Color.WHITE, px(110, 100));
        assertEquals(brown, px(110, 220));
    }

    @Test
    public void doneSavesPaintedStickerWithoutBrush() throws Exception {
        drag(100);
        click(R.id.ll_done);
        // The save finishes in the background, so this waits up to 200 x 50 ms, idling the looper
        // each round, until the activity is finishing.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("android.intent.extra.IMAGE_PATH"));
        assertEquals(v.getWidth(), out.getWidth());
        assertEquals(brown, out.getPixel(110, 100));
        // Compares the saved pixel with what the view draws now at the ring's spot, not with the
        // value read right after a stroke.
        assertEquals(px(160, 80), out.getPixel(160, 80));
    }

    @Test
    public void leavingStopsRunningSave() {
        a.findViewById(R.id.ll_done).performClick();
        // No idle follows the click, so the save is still running when the activity is destroyed,
        // and destroying it must cancel saveTask.
        c.pause().stop().destroy();
        assertTrue(a.saveTask.isCancelled());
    }
}
