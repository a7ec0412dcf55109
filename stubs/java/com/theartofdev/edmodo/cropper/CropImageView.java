// Stand-in for the Android Image Cropper library's CropImageView (com.theartofdev.edmodo.cropper, not
// served): an ImageView showing a bitmap with a crop window (in bitmap coordinates) that a finger
// moves, or resizes from a corner, optional guideline grid, a fixed aspect ratio, rotate, flip and
// the cropped bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Extends ImageView and draws the crop window in its own onDraw, unlike the library's
 * CropImageView, which is a FrameLayout that stacks an image view under a separate crop overlay
 * view.
 */
public class CropImageView extends ImageView {
    /**
     * Lacks ON_TOUCH, which the library has and uses by default; in this stub the default is OFF.
     */
    public enum Guidelines { OFF, ON }

    /** How far from a corner a drag may start and still resize, and the window's least side, in dp. */
    private static final float CORNER_REACH_DP = 24;
    private static final float MIN_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private final RectF window = new RectF();
    private Guidelines guidelines = Guidelines.OFF;
    private boolean fixAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private float lastX;
    private float lastY;
    /** A drag that starts on a corner resizes from it (dragLeft, dragTop tell which); else it moves. */
    private boolean resizing;
    private boolean dragLeft;
    private boolean dragTop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetWindow();
        super.setImageBitmap(bm);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        fixAspectRatio = true;
        resetWindow();
    }

    public void clearAspectRatio() {
        aspectX = 1;
        aspectY = 1;
        setFixedAspectRatio(false);
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(aspectX, aspectY);
    }

    /** The crop window in bitmap pixels. */
    public Rect getCropRect() {
        Rect r = new Rect();
        window.round(r);
        return r;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    /**
     * Bakes the turn into a new bitmap and resets the window to the whole image or the centred
     * ratio, whereas the library turns the displayed image and carries the crop window along with
     * it.
     */
    public void rotateImage(int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        transform(m);
    }

    public void flipImageHorizontally() {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        transform(m);
    }

    private void transform(Matrix m) {
        if (bitmap != null) {
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
        }
    }

    /** Whole image, or the largest centred window of the fixed ratio. */
    private void resetWindow() {
        if (bitmap == null) {
            window.setEmpty();
        } else {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float cw = w;
            float ch = h;
            if (fixAspectRatio) {
                float ratio = (float) aspectX / aspectY;
                if (w / h > ratio) {
                    cw = h * ratio;
                } else {
                    ch = w / ratio;
                }
            }
            window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = getImageMatrix().mapRadius(1f);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && resizing) {
            float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            inverse.mapPoints(p);
            resize(p[0], p[1], MIN_SIZE_DP * getResources().getDisplayMetrics().density / scale);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            // Kept inside the bitmap.
            dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
            dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Picks the window's corner nearest to the touch (view pixels); it resizes when within reach. */
    private void startDrag(float x, float y) {
        float[] c = {window.left, window.top, window.right, window.bottom};
        getImageMatrix().mapPoints(c);
        float left = c[0] + getPaddingLeft();
        float top = c[1] + getPaddingTop();
        float right = c[2] + getPaddingLeft();
        float bottom = c[3] + getPaddingTop();
        dragLeft = Math.abs(x - left) < Math.abs(x - right);
        dragTop = Math.abs(y - top) < Math.abs(y - bottom);
        resizing = Math.hypot(x - (dragLeft ? left : right), y - (dragTop ? top : bottom))
                <= CORNER_REACH_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Moves the dragged corner to (x, y) in bitmap pixels: the opposite corner stays, the window stays
     * inside the bitmap, keeps a fixed ratio and sides of at least min, as far as the room allows.
     */
    private void resize(float x, float y, float min) {
        float ox = dragLeft ? window.right : window.left;
        float oy = dragTop ? window.bottom : window.top;
        float maxW = dragLeft ? ox : bitmap.getWidth() - ox;
        float maxH = dragTop ? oy : bitmap.getHeight() - oy;
        float cw = Math.min(Math.max(dragLeft ? ox - x : x - ox, min), maxW);
        float ch = Math.min(Math.max(dragTop ? oy - y : y - oy, min), maxH);
        if (fixAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (cw / ch > ratio) {
                cw = ch * ratio;
            } else {
                ch = cw / ratio;
            }
            float grow = Math.min(Math.max(1, min / Math.min(cw, ch)), Math.min(maxW / cw, maxH / ch));
            cw *= grow;
            ch *= grow;
        }
        window.set(dragLeft ? ox - cw : ox, dragTop ? oy - ch : oy, dragLeft ? ox : ox + cw, dragTop ? oy : oy + ch);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = new RectF();
        getImageMatrix().mapRect(r, window);
        r.offset(getPaddingLeft(), getPaddingTop());
        paint.setStrokeWidth(4);
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
    }
}
