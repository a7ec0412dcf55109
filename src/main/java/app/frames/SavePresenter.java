/*
 * Saves a picked bitmap through BitmapSaveTask and sends the outcome to a SaveView through
 * SaveCallback. destroy cancels the most recently started task.
 */
package app.frames;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.task.BitmapSaveTask;

public final class SavePresenter {

    public final SaveView view;
    public BitmapSaveTask processor;

    public SavePresenter(SaveView view) {
        this.view = view;
    }

    /**
     * Saves the picked photo as a working file; the view (the activity) gets the path or the error.
     */
    public final void addImage(Bitmap bitmap) {
        view.showMessage("saving image..");
        // The view is cast to Context, so it must implement Context or this line throws
        // ClassCastException.
        processor = new BitmapSaveTask((Context) view, "other", new SaveCallback(this, this));
        processor.execute(bitmap);
    }

    /**
     * Does nothing if addImage was never called; otherwise it cancels only the most recent task,
     * because each addImage call overwrites processor.
     */
    public final void destroy() {
        if (processor != null) {
            processor.cancel(true);
        }
    }

    public interface SaveView {
        void showMessage(@NonNull String msg);

        void showSaved(@NonNull String path);

        void showError(@NonNull String error);

        void hideProgress();
    }
}
