/*
 * Only the move event is overridden here; StickerView does all the scaling and turning from the
 * raw event.
 */
package com.telrania.animalcamera.TextSticker;

import android.view.MotionEvent;

/**
 * Scales and turns the current sticker about its centre as the finger drags the icon.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }
}
