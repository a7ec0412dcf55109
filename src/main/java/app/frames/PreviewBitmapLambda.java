package app.frames;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telrania.animalcamera.frames.PhotoSelectionActivity;

import app.ViewIds;

public final class PreviewBitmapLambda extends g.a.b.c_2 implements g.a.a.a_2 {


    public final PhotoSelectionActivity activity;

    public PreviewBitmapLambda(PhotoSelectionActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object a(Object o) {
        // The argument must be a Bitmap or null; null leaves the preview empty.
        Bitmap it = (Bitmap) o;
        ((ImageView) activity.findCachedViewById(ViewIds.image_preview)).setImageBitmap(it);
        return g.e_2.a;
    }
}
