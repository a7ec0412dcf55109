/*
 * Turns touches on a view into changes of its translation, scale and rotation. Every event first
 * goes to a MultiTouchDetector. While that detector reports a gesture in progress, GestureListener
 * builds a TransformInfo on each move, and applyTransform moves the pivot, translates, clamps the
 * scale and wraps the rotation. Otherwise a single-pointer drag is tracked through
 * activePointerId, downX and downY and applied with translateView. The flags are read on every
 * event, so changes take effect at once.
 */
package image.process;

import android.view.MotionEvent;
import android.view.View;
public class ImageTouchListener implements View.OnTouchListener {

    public interface OnTransformListener {
        void onImageTouched(View view);
    }

    /**
     * A false flag turns its multi-touch delta into the identity value; translatable false also
     * skips the single-pointer drag.
     */
    public boolean rotatable = true;
    public boolean translatable = true;
    public boolean scalable = true;
    /**
     * Clamp for the view's scale in applyTransform: a scale of 7 times a factor of 1.5 gives 10.5,
     * which is stored as 8.
     */
    public float minScale = 0.3f;
    public float maxScale = 8.0f;
    /**
     * -1 means no pointer is driving the drag.
     */
    public int activePointerId = -1;
    public float downX;
    public float downY;
    public OnTransformListener listener;
    public MultiTouchDetector gestureDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, even with translation off, so pinch and rotate still
        // work.
        gestureDetector.onTouchEvent(v, event);

        float[] points = new float[2];
        final float[] mapped = new float[2];
        v.getMatrix().mapPoints(mapped, points);

        if (listener != null) {
            // told on every event of the gesture
            listener.onImageTouched(v);
        }

        // Still returns true so the view keeps receiving the rest of the gesture.
        if (!translatable) {
            return true;
        }

        // ANDing with the masked action leaves only the masked action, dropping the pointer-index
        // bits.
        switch (event.getAction() & event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex) != activePointerId) {
                    break;
                }

                // the active pointer went up, continue with the other one
                final int id = pointerIndex == 0 ? 1 : 0;
                // If index 0 lifts, index 1 takes over; its position becomes the reference so the
                // drag resumes without a jump.
                downX = event.getX(id);
                downY = event.getY(id);
                activePointerId = event.getPointerId(id);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 when no current pointer has that id, including -1
                // itself.
                final int pointerIndex = event.findPointerIndex(activePointerId);

                if (pointerIndex == -1) {
                    break;
                }

                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // Coordinates are local to the view, which moves with each translation, so x -
                // downX is the movement not yet applied. During a multi-touch gesture, onMove
                // moves the view instead.
                if (!gestureDetector.inProgress) {
                    translateView(v, x - downX, y - downY);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                break;
            }

            default:
                break;
        }
        return true;
    }

    public ImageTouchListener(OnTransformListener listener) {
        this.listener = listener;
        this.gestureDetector = new MultiTouchDetector(new GestureListener());
    }

    public static void applyTransform(View view, TransformInfo info) {
        // move the pivot without letting the view jump on screen
        if (view.getPivotX() != info.pivotX || view.getPivotY() != info.pivotY) {
            // Records where local (0,0) lands in the parent before and after the pivot change;
            // subtracting the difference from the translation cancels the shift.
            float[] mapPoints = new float[]{0, 0};
            view.getMatrix().mapPoints(mapPoints);
            view.setPivotX(info.pivotX);
            view.setPivotY(info.pivotY);
            float[] mappedPoints = new float[]{0, 0};
            view.getMatrix().mapPoints(mappedPoints);
            view.setTranslationX(view.getTranslationX() - (mappedPoints[0] - mapPoints[0]));
            view.setTranslationY(view.getTranslationY() - (mappedPoints[1] - mapPoints[1]));
        }
        translateView(view, info.translationX, info.translationY);
        // Only scaleX is read and both axes are written, so scaling stays uniform.
        float scale = view.getScaleX() * info.scaleFactor;
        scale = Math.max(info.minScaleLimit, Math.min(info.maxScaleLimit, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Wraps once into -180 to 180: 170 plus 20 gives 190, stored as -170.
        float rotation = view.getRotation() + info.rotationDelta;
        if (rotation > 180) {
            rotation -= 360;
        } else if (rotation < -180) {
            rotation += 360;
        }

        view.setRotation(rotation);
    }

    /**
     * The delta is in local coordinates. mapVectors applies the view's scale and rotation but not
     * its translation, turning the delta into the parent frame that the translation properties
     * use.
     */
    public static void translateView(View view, float x, float y) {
        float[] vector = new float[]{x, y};
        view.getMatrix().mapVectors(vector);
        view.setTranslationX(view.getTranslationX() + vector[0]);
        view.setTranslationY(view.getTranslationY() + vector[1]);
    }

    private class GestureListener extends MultiTouchDetector.SimpleListener {

        public float lastX;
        public float lastY;
        /**
         * Written only in onDown, so each move is measured against the focus and span at the
         * gesture's start, in the view's own coordinates.
         */
        public Vector2D rotationTracker;

        @Override
        public boolean onDown(View view, MultiTouchDetector detector) {
            this.lastX = detector.focusX;
            this.lastY = detector.focusY;
            this.rotationTracker.set(detector.currentSpanVector);
            return true;
        }

        @Override
        public boolean onMove(View view, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            info.scaleFactor = ImageTouchListener.this.scalable ? detector.getScaleFactor() : 1.0f;
            // The angle is added to the view's rotation in degrees.
            info.rotationDelta = ImageTouchListener.this.rotatable ? Vector2D.angleBetween(this.rotationTracker, detector.currentSpanVector) : 0.0f;
            info.translationX = ImageTouchListener.this.translatable ? detector.focusX - this.lastX : 0.0f;
            info.translationY = ImageTouchListener.this.translatable ? detector.focusY - this.lastY : 0.0f;
            info.pivotX = this.lastX;
            info.pivotY = this.lastY;
            info.minScaleLimit = ImageTouchListener.this.minScale;
            info.maxScaleLimit = ImageTouchListener.this.maxScale;
            ImageTouchListener.applyTransform(view, info);
            return false;
        }

        private GestureListener() {
            // Allocated here because onDown copies into it with set.
            this.rotationTracker = new Vector2D();
        }
    }

    /**
     * One gesture step's deltas plus the scale limits copied from the listener's fields.
     */
    private class TransformInfo {
        public float scaleFactor;
        public float rotationDelta;
        public float minScaleLimit;
        public float maxScaleLimit;
        public float translationX;
        public float translationY;
        public float pivotX;
        public float pivotY;
    }
}
