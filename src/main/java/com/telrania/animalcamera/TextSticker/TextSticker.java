/*
 * Lays out a text string with a StaticLayout and draws it, together with an optional background
 * drawable, through the sticker's own matrix. The cached layout gives the sticker its size. draw,
 * getCorners and contains all use that size in sticker-local coordinates before the matrix maps
 * them onto the view. So the layout must be rebuilt after text, paint or alignment change, or
 * drawing and hit tests keep the old size.
 */
package com.telrania.animalcamera.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text drawn over a background drawable, placed on a StickerView by its matrix. Colour, alpha
 * and shadow are read from textPaint when drawn; after a change of text or text size,
 * resizeText() lays the text out again and sizes the sticker to it.
 */
public class TextSticker {
    /**
     * Maps sticker-local coordinates, where the box runs from 0,0 to width,height, onto the view;
     * it is public so the view can move, scale and turn the sticker in place.
     */
    public final Matrix matrix = new Matrix();
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String text = "";
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    /**
     * It has no bounds until resizeText runs, so call resizeText after setDrawable.
     */
    private Drawable drawable;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // Text size is in pixels; resizeText runs here so layout is never null when getWidth,
        // getHeight or draw are first called.
        textPaint.setTextSize(100f);
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void resizeText() {
        // The width is the widest line's desired width rounded up, so no line wraps; with empty
        // text it is 0 and the sticker has width 0.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // Spacing multiplier 1 and extra 0 keep the font's own line height; includePad false
        // leaves out the extra top and bottom padding.
        layout = new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
        if (drawable != null) {
            // Keeps the background exactly the size of the text box, redone on every resize.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public int getWidth() {
        return layout.getWidth();
    }

    public int getHeight() {
        return layout.getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Flips about the box centre so the sticker stays in place; with width 200 a horizontal
        // flip sends x 0 to 200 and x 200 to 0.
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        if (drawable != null) {
            // The background is drawn before the text so the text stays on top.
            drawable.draw(canvas);
        }
        layout.draw(canvas);
        // Restore undoes the concat and scale so the caller's canvas is left as it was.
        canvas.restore();
    }

    /**
     * The corners as placed on the view: left-top, right-top, left-bottom, right-bottom (x, y each).
     */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // mapPoints overwrites the array in place with view coordinates.
        matrix.mapPoints(corners);
        return corners;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse takes a view point back into sticker-local coordinates, where the test is a
        // plain box check.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
