/*
 * Touch handling keeps each gesture's starting state. ACTION_DOWN picks the touched icon or
 * sticker and records the finger position, the sticker's matrix and its mapped centre. Every later
 * move rebuilds the matrix from that saved copy instead of adding to the last result, so errors do
 * not build up. Icon events act back on the view through its public methods, and the listener
 * hears of additions and of each finished touch.
 */
package com.telrania.animalcamera.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text stickers, each placed by its matrix. A finger drags the touched sticker; the
 * current sticker carries the icons at its corners, which run their events. Locked, it shows no
 * icons and takes no touches; constrained, a dragged sticker stays inside the view.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerOperation();
    }

    public final List<TextSticker> stickers = new ArrayList<>();
    public List<BitmapStickerIcon> icons = new ArrayList<>();
    public TextSticker currentSticker;
    public boolean locked;
    public boolean constrained;
    private OnStickerOperationListener listener;
    /**
     * The icon hit at ACTION_DOWN, or null when the touch landed on a sticker body; it decides
     * whether moves drag the sticker or go to the icon's event.
     */
    private BitmapStickerIcon touchedIcon;
    /**
     * Snapshot taken at ACTION_DOWN, together with the fields below: the finger position, the
     * sticker's matrix and its centre in view coordinates. Moves are measured against these.
     */
    private final Matrix downMatrix = new Matrix();
    private float downX, downY, centreX, centreY;
    /**
     * True only while a gesture that began on a sticker or an icon is in progress; moves and lifts
     * of other gestures are refused.
     */
    private boolean touching;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the sticker in the middle of the view, shrunk to fit when larger, and makes it current.
     */
    public void addSticker(TextSticker sticker) {
        // A sticker already in the list keeps its place and matrix and only becomes current again.
        if (!stickers.contains(sticker)) {
            // Scale is capped at 1, so only oversized stickers shrink: a 400 × 200 sticker in a
            // 300 × 600 view gets min(1, 0.75, 3) = 0.75.
            float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
            sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            stickers.add(sticker);
        }
        currentSticker = sticker;
        notifyOperation();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
    }

    public void flipCurrentSticker(boolean horizontally) {
        if (horizontally) {
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
        } else {
            currentSticker.flippedVertically = !currentSticker.flippedVertically;
        }
    }

    /**
     * Scales by the finger's distance from the sticker's centre and turns by its angle about it,
     * both against where the finger went down.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // Ratio of the finger's current distance from the centre to its starting distance: moving
        // from 50 px out to 100 px out doubles the size.
        float scale = (float) (Math.hypot(event.getX() - centreX, event.getY() - centreY)
                / Math.hypot(downX - centreX, downY - centreY));
        // Difference of the two atan2 angles, in degrees: a quarter turn of the finger around the
        // centre turns the sticker 90 degrees.
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - centreY, event.getX() - centreX)
                - Math.atan2(downY - centreY, downX - centreX));
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, centreX, centreY);
        currentSticker.matrix.postRotate(degrees, centreX, centreY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (TextSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float[] corners = currentSticker.getCorners();
            for (BitmapStickerIcon icon : icons) {
                // getCorners packs x,y pairs, so position p reads indexes 2p and 2p + 1; position
                // 3 reads 6 and 7.
                icon.draw(canvas, corners[icon.position * 2], corners[icon.position * 2 + 1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                if (currentSticker != null) {
                    float[] corners = currentSticker.getCorners();
                    for (BitmapStickerIcon icon : icons) {
                        // The hit test is a circle of RADIUS around each corner; when icons
                        // overlap, the last one in the list wins.
                        if (Math.hypot(event.getX() - corners[icon.position * 2],
                                event.getY() - corners[icon.position * 2 + 1]) <= BitmapStickerIcon.RADIUS) {
                            touchedIcon = icon;
                        }
                    }
                }
                if (touchedIcon == null) {
                    // The topmost sticker under the finger becomes current; none lets the touch through
                    currentSticker = null;
                    for (TextSticker sticker : stickers) {
                        if (sticker.contains(event.getX(), event.getY())) {
                            currentSticker = sticker;
                        }
                    }
                }
                invalidate();
                // Only a touch on an icon or a sticker claims the gesture; returning false on
                // ACTION_DOWN means the rest of that gesture does not reach this view.
                touching = currentSticker != null;
                if (touching) {
                    downX = event.getX();
                    downY = event.getY();
                    downMatrix.set(currentSticker.matrix);
                    // The centre is the sticker's own middle mapped through its matrix, so it
                    // follows any earlier move, scale or rotation.
                    float[] centre = {currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f};
                    currentSticker.matrix.mapPoints(centre);
                    centreX = centre[0];
                    centreY = centre[1];
                }
                return touching;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else {
                    // The drag offset is applied to the saved matrix, so the sticker moves exactly
                    // the distance the finger has moved since ACTION_DOWN.
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        constrain(currentSticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!touching) {
                    return false;
                }
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                }
                touching = false;
                notifyOperation();
                return true;
        }
        // Other actions, such as a second finger going down, change nothing; the answer only says
        // whether a gesture is claimed.
        return touching;
    }

    private void constrain(TextSticker sticker) {
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.matrix.mapRect(bounds);
        // Moves the sticker's bounding box back inside: a box with left at -20 moves right by 20,
        // and one whose right is 30 past the width moves left by 30. When the box is wider than
        // the view, the left edge wins.
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.matrix.postTranslate(dx, dy);
    }

    private void notifyOperation() {
        invalidate();
        if (listener != null) {
            listener.onStickerOperation();
        }
    }
}
