/*
 * StickerView calls onActionMove on each move and onActionUp once on lift; both default to
 * nothing, so an event overrides only what it needs.
 */
package com.telrania.animalcamera.TextSticker;

import android.view.MotionEvent;

/**
 * What a sticker icon does while the finger that went down on it moves and when it is lifted.
 */
public interface StickerIconEvent {
    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
