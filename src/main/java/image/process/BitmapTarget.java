/*
 * Adapts a Picasso Target to a Kotlin one-argument function: a loaded bitmap is passed straight to
 * the function, while the prepare and failure callbacks do nothing, so a failed load invokes
 * nothing.
 */
package image.process;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kotlin.jvm.functions.Function1;

public final class BitmapTarget implements Target {

    public final Function1 target;

    public BitmapTarget(Function1 target) {
        this.target = target;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        target.invoke(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {

    }
}
