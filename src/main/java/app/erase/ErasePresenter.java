/*
 * Starts a save of the erased bitmap through BitmapSaveTask and shows progress on an EraseView.
 * ImageProcessCallback then hides the progress and shows either the image path or an error.
 */
package app.erase;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.task.BitmapSaveTask;

public final class ErasePresenter {

    public final EraseView view;
    /**
     * Holds the task started by the latest process call; each call replaces it.
     */
    public BitmapSaveTask processor;

    public ErasePresenter(EraseView view) {
        this.view = view;
    }

    /**
     * Saves the erased bitmap (PNG, transparency kept); ImageProcessCallback reports the outcome.
     */
    public void process(Context context, Bitmap bitmap) {
        view.showProgress("processing..");
        processor = new BitmapSaveTask(context, "other", new ImageProcessCallback(this));
        processor.execute(bitmap);
    }

    public interface EraseView {

        void showImage(@NonNull String path);

        void showMessage(@NonNull String msg);

        void showError(@NonNull String error);

        void showProgress(@NonNull String msg);

        void hideProgress();
    }


}
