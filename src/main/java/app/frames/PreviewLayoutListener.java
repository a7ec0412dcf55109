/*
 * Sizes the photo preview once its height is known. Just before the first draw it unregisters
 * itself, computes a 16:9 width from the measured height, stores both sizes on the activity,
 * applies them as layout params and then tells the activity the preview has been measured.
 */
package app.frames;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrania.animalcamera.frames.PhotoSelectionActivity;

import com.telrania.animalcamera.R;

public final class PreviewLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    public final PhotoSelectionActivity activity;

    public PreviewLayoutListener(PhotoSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        ImageView imagePreview = (ImageView) activity.findCachedViewById(R.id.image_preview);
        // Removing the listener first makes this run only once; otherwise the setLayoutParams call
        // below would lead to another pre-draw pass that runs it again.
        imagePreview.getViewTreeObserver().removeOnPreDrawListener(this);
        // 16:9 preview sized from the measured height
        PhotoSelectionActivity.setPreviewWidth(activity, (int) (1.7777778f * imagePreview.getMeasuredHeight()));

        PhotoSelectionActivity.setPreviewHeight(activity, imagePreview.getMeasuredHeight());
        // Uses the stored sizes; for example, a measured height of 540 gives a 960 x 540 preview.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PhotoSelectionActivity.getPreviewWidth(activity), PhotoSelectionActivity.getPreviewHeight(activity));
        imagePreview.setLayoutParams(lp);
        // Called only after both sizes are stored, so the activity can read them.
        PhotoSelectionActivity.onPreviewMeasured(activity);

        // Returning true lets the current draw go ahead.
        return true;
    }
}
