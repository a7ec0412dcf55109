/*
 * StickerView draws each icon at the corner that getCorners gives for its position and hit-tests
 * touches within RADIUS of it. iconEvent must be set before the icon is touched, because
 * StickerView calls it without a null check.
 */
package com.telrania.animalcamera.TextSticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the current sticker: position 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. Touching it runs its iconEvent.
 */
public class BitmapStickerIcon {
    public static final float RADIUS = 30f;

    public final Drawable drawable;
    public final int position;
    public StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void draw(Canvas canvas, float x, float y) {
        // The icon is a square of side 2 × RADIUS, 60 px, centred on the corner.
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }
}
