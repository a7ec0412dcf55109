/*
 * On lift it toggles the sticker's flippedHorizontally flag through StickerView, so a second tap
 * undoes the first; moves do nothing.
 */
package com.telrania.animalcamera.TextSticker;

import android.view.MotionEvent;

/**
 * Mirrors the current sticker left to right when the finger is lifted from the icon.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(true);
    }
}
