/*
 * Follows two fingers by pointer index 0 and 1 and reports to a SimpleListener. The first event
 * with two or more fingers starts the gesture, stores the span's length as the base and calls
 * onDown. Each later event calls onMove, which decides whether the base moves up to the current
 * span. The fields are public so the listener reads focus, span and scale factor straight from the
 * detector.
 */
package image.process;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view: their midpoint (focus), the vector from the first to
 * the second (span) and the span's growth since the gesture began (scale factor). The gesture runs
 * while two or more fingers are down.
 */
public class MultiTouchDetector {

    public static class SimpleListener {
        public boolean onDown(View view, MultiTouchDetector detector) {
            return true;
        }

        /**
         * Returning true makes the current span the base of the next scale factor.
         */
        public boolean onMove(View view, MultiTouchDetector detector) {
            return false;
        }
    }

    public final SimpleListener listener;
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public final Vector2D currentSpanVector = new Vector2D();
    public float previousSpan;

    public MultiTouchDetector(SimpleListener listener) {
        this.listener = listener;
    }

    public float getScaleFactor() {
        // Current length over the base: a base of 100 px and fingers now 150 px apart give 1.5; a
        // base of 0, with both fingers on one point, gives 1 instead of a division by zero.
        return previousSpan > 0 ? currentSpanVector.length() / previousSpan : 1f;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A lifted finger (or fewer than two) ends the gesture.
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2)) {
            inProgress = false;
            return false;
        }
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        // The vector points from pointer 0 to pointer 1, so its direction can be used for turning
        // and its length for zoom.
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        if (!inProgress) {
            inProgress = true;
            // The first event sets the base, so the first scale factor is always 1.
            previousSpan = currentSpanVector.length();
            return listener.onDown(view, this);
        }
        if (listener.onMove(view, this)) {
            // Moving the base each time makes the factor a step since the last event: 100 to 110
            // to 121 gives 1.1 twice, instead of 1.1 then 1.21 measured from the start.
            previousSpan = currentSpanVector.length();
        }
        return true;
    }
}
