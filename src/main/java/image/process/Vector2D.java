/*
 * Extends PointF with a static helper that gives the turn from one vector to another, in degrees.
 */
package image.process;

import android.graphics.PointF;

/**
 * A 2D vector (a PointF) with the angle between two vectors, for the rotate gesture.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees that turns v1 onto v2, counter-clockwise on screen being negative.
     */
    public static float angleBetween(Vector2D v1, Vector2D v2) {
        // The two atan2 angles are subtracted without wrapping, so the result lies in (-360, 360).
        // For example, (1,0) to (0,1) gives 90.
        return (float) Math.toDegrees(Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }
}
