/*
 * Holds no logic of its own: CropResultListener reads view when a save ends, and task is a public
 * field that is written and read outside this class.
 */
package app.crop.presenter;

import android.os.AsyncTask;

/**
 * Holds the crop screen's view and the save task that runs for it.
 */
public final class CustomCropPresenter {

    public final CropView view;
    public AsyncTask task;

    public CustomCropPresenter(CropView view) {
        this.view = view;
    }

    public interface CropView {
        void showProgress(String message);

        void hideProgress();

        void showToast(String message);

        void onImageSaved(String path);
    }
}
