// Stand-in for GPUImage (a renderer, not rebuilt): GPUImage, the holder of the photo and its
// filter. Plain: it shows the photo and gives it back as it went in.
package f.a.a.a.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2 {
    /** The renderer. */
    public final la a = new la();
    /** The current filter. */
    public I c = new I();
    public ImageView d;
    public Bitmap e;

    /** Shows the photo in this view (GPUImage's surface view). */
    public void a(ImageView view) {
        d = view;
    }

    /** Sets the photo and draws it. */
    public void a(Bitmap bitmap) {
        e = bitmap;
        a();
    }

    /** Draws the photo with the current filter. */
    public void a() {
        if (d != null) {
            d.setImageBitmap(b());
        }
    }

    /** The photo with the current filter applied. */
    public Bitmap b() {
        return e;
    }
}
