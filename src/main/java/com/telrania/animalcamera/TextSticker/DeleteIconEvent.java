/*
 * Nothing runs while the finger moves. On lift, StickerView.removeCurrentSticker drops the sticker
 * from the list and clears the current sticker.
 */
package com.telrania.animalcamera.TextSticker;

import android.view.MotionEvent;

/**
 * Removes the current sticker when the finger is lifted from the icon.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
