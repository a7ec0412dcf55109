/*
 * On lift it toggles the sticker's flippedVertically flag through StickerView, so a second tap
 * restores the sticker; moves do nothing.
 */
package com.telrania.animalcamera.TextSticker;

import android.view.MotionEvent;

/**
 * Mirrors the current sticker top to bottom when the finger is lifted from the icon.
 */
public class FlipVerticallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(false);
    }
}
