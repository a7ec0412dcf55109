/*
 * Implements a one-argument Kotlin function that takes a Bitmap and puts it into the activity's
 * image_preview view, which it finds through findCachedViewById. It returns Unit. The cast
 * requires the argument to be a Bitmap or null.
 */
package app.frames;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telrania.animalcamera.frames.PhotoSelectionActivity;

import com.telrania.animalcamera.R;

public final class PreviewBitmapLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {


    public final PhotoSelectionActivity activity;

    public PreviewBitmapLambda(PhotoSelectionActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap it = (Bitmap) o;
        ((ImageView) activity.findCachedViewById(R.id.image_preview)).setImageBitmap(it);
        return kotlin.Unit.INSTANCE;
    }
}
