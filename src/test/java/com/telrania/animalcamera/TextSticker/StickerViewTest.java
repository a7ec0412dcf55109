/*
 * Drives the text-sticker feature of EditActivity in Robolectric. The editor opens on a small PNG,
 * and the text tool adds a TextSticker to the StickerView. The tests then check the sticker's
 * defaults, dragging, corner icons, the size, shadow and opacity bars, and that a saved drawing
 * keeps the text but not the icons. Every test goes through add(), and idle() advances the main
 * looper after clicks that post work.
 */
package com.telrania.animalcamera.TextSticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.TextToolAdapter;
import com.squareup.picasso.PicassoProvider;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.edit.EditActivity;
import image.process.ImageResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    /**
     * Built afresh by start() before each test: view is the StickerView and tools is the text tool
     * list.
     */
    EditActivity activity;
    StickerView view;
    RecyclerView tools;

    @Before
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A blank 64x36 PNG in a temp file serves as the editor's photo; its content plays no part
        // in any check.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the crop screen starts the editor with SAVE_MODE 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("android.intent.extra.MODE", 1)
                .putExtra("android.intent.extra.IMAGE_PATH", photo.getPath())
                .putExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0])
                .putExtra("android.intent.extra.X", 0).putExtra("android.intent.extra.Y", 0)
                .putExtra("android.intent.extra.WIDTH ", 640).putExtra("android.intent.extra.HEIGHT", 360);
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.sv_main);
        tools = activity.findViewById(R.id.rv_text);
        // Lets posted layout and loading work finish before a test touches the views.
        idle();
    }

    void idle() {
        // Runs the main-looper work that falls due within the next 300 ms of fake time; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    TextSticker add() {
        activity.findViewById(R.id.ll_text).performClick();
        idle();
        assertEquals(View.VISIBLE, tools.getVisibility());
        // Position 0 of the tool list adds a sticker. The list must be shown and bound first, or
        // the view holder is null.
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read straight from the view, this is the sticker the click has just made active.
        return view.currentSticker;
    }

    void touch(int action, float x, float y) {
        // A single-pointer event with downTime and eventTime 0 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap(float[] c, int i) {
        // c holds the corners as x,y pairs, so corner i sits at c[2i], c[2i+1]. A down and up at
        // the same spot taps whatever icon covers that corner.
        touch(MotionEvent.ACTION_DOWN, c[2 * i], c[2 * i + 1]);
        touch(MotionEvent.ACTION_UP, c[2 * i], c[2 * i + 1]);
    }

    @Test
    public void addToolPutsTheTextSticker() {
        TextSticker s = add();
        assertEquals(1, view.stickers.size());
        // A new text sticker starts with this text, black paint and centred alignment.
        assertEquals("Hello, world!", s.text);
        assertEquals(Color.BLACK, s.textPaint.getColor());
        assertEquals(Layout.Alignment.ALIGN_CENTER, s.alignment);
    }

    @Test
    public void dragIconsAndListener() {
        TextSticker s = add();
        tools.setVisibility(View.GONE);
        float[] c = s.getCorners();
        // Corners 0 and 3 are opposite each other, so their midpoint is the sticker's centre.
        float cx = (c[0] + c[6]) / 2, cy = (c[1] + c[7]) / 2;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx, cy + 10);
        // A 10 px drag down moves the top by exactly 10; for example, a top at 50 ends at 60.
        assertEquals(c[1] + 10, s.getCorners()[1], 0.01);
        // Constrained: dragged far up, the top stops at the view's edge
        touch(MotionEvent.ACTION_MOVE, cx, cy - 5000);
        touch(MotionEvent.ACTION_UP, cx, cy - 5000);
        assertEquals(0, s.getCorners()[1], 0.01);
        // Ending the drag brings the text tool list back after it was hidden above.
        assertEquals(View.VISIBLE, tools.getVisibility());

        c = s.getCorners();
        // These taps show the icon at each corner: 0 flips horizontally, 2 flips vertically, 1
        // deletes and 3 zooms.
        tap(c, 0);
        assertTrue(s.flippedHorizontally);
        tap(c, 2);
        assertTrue(s.flippedVertically);
        // Zoom icon: twice as far from the centre and a quarter turn on
        cx = (c[0] + c[6]) / 2;
        cy = (c[1] + c[7]) / 2;
        // The target for corner 3 after a quarter turn about the centre at twice the distance:
        // offset (dx, dy) becomes (-2dy, 2dx). For example, centre (100,100) and corner (150,120)
        // give (60,200).
        float tx = cx - 2 * (c[7] - cy), ty = cy + 2 * (c[6] - cx);
        touch(MotionEvent.ACTION_DOWN, c[6], c[7]);
        touch(MotionEvent.ACTION_MOVE, tx, ty);
        touch(MotionEvent.ACTION_UP, tx, ty);
        float[] z = s.getCorners();
        // The 0.5 px tolerance leaves room for float rounding in the rotate and scale.
        assertEquals(tx, z[6], 0.5);
        assertEquals(ty, z[7], 0.5);
        tap(z, 1);
        assertTrue(view.stickers.isEmpty());
    }

    @Test
    public void barsSetSizeShadowAndOpacity() {
        TextSticker s = add();
        TextToolAdapter.TextToolListener l = ((TextToolAdapter) tools.getAdapter()).listener;
        View size = activity.findViewById(R.id.ll_size), shadow = activity.findViewById(R.id.ll_shadow),
                opacity = activity.findViewById(R.id.ll_opacity);
        // onToolClick is called straight on the listener: 6 opens the size bar, 7 the shadow bar
        // and 8 the opacity bar.
        l.onToolClick(6);
        assertEquals(View.VISIBLE, size.getVisibility());
        int width = s.getWidth();
        ((SeekBar) activity.findViewById(R.id.sb_size)).setProgress(20);
        // The bar takes effect as it moves, before OK is pressed; progress 20 gives a text size of
        // 120.
        assertEquals(120, s.textPaint.getTextSize(), 0.01);
        assertTrue(s.getWidth() > width);
        activity.findViewById(R.id.button_size_ok).performClick();
        assertEquals(View.GONE, size.getVisibility());

        l.onToolClick(7);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        ((SeekBar) activity.findViewById(R.id.sb_shadow)).setProgress(5);
        assertEquals(5, s.textPaint.getShadowLayerRadius(), 0.01);
        // The shadow radius and its x offset both follow the bar's progress.
        assertEquals(5, s.textPaint.getShadowLayerDx(), 0.01);
        l.onToolClick(8);
        // Opening another bar hides whichever bar was shown before.
        assertEquals(View.GONE, shadow.getVisibility());
        assertEquals(View.GONE, size.getVisibility());
        ((SeekBar) activity.findViewById(R.id.sb_opacity)).setProgress(100);
        assertEquals(100, s.textPaint.getAlpha());
        activity.findViewById(R.id.button_opacity_ok).performClick();
        assertEquals(View.GONE, opacity.getVisibility());
    }

    @Test
    public void savedPictureHasTextWithoutIcons() {
        TextSticker s = add();
        float[] c = s.getCorners();
        int x = (int) c[0] + 3, y = (int) c[1] + 3;
        // The flip icon covers the left-top corner until saving locks the view
        assertEquals(255, Color.alpha(draw().getPixel(x, y)));
        activity.findViewById(R.id.image_done).performClick();
        // Once done is pressed, a down inside the sticker returns false, so the view no longer
        // takes touches.
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[6] / 2, c[7] / 2, 0)));
        Bitmap b = draw();
        // The same pixel is now transparent, so the icon is no longer drawn there.
        assertEquals(0, Color.alpha(b.getPixel(x, y)));
        int text = 0;
        // Counts pure black pixels along the sticker's middle row; finding any shows the text
        // itself was still drawn.
        for (int i = (int) c[0]; i < c[6]; i++) {
            text += b.getPixel(i, (int) (c[1] + c[7]) / 2) == Color.BLACK ? 1 : 0;
        }
        assertTrue(text > 0);
    }

    Bitmap draw() {
        // Renders only the view into a bitmap of its own size; the class's NATIVE graphics mode
        // makes the pixels real.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
