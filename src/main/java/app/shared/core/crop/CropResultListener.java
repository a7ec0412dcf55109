/*
 * Passed to the BitmapSaveTask that saves a crop, it gets the task's result on the main thread
 * from onPostExecute. A null path means nothing was written, and it leads to the toast instead of
 * onImageSaved.
 */
package app.shared.core.crop;

import app.crop.presenter.CustomCropPresenter;
import app.task.BitmapSaveTask;

/**
 * Ends the crop save: hides the progress, then hands on the saved path or reports the failure.
 */
public final class CropResultListener implements BitmapSaveTask.ProcessResultListener {

    public final CustomCropPresenter presenter;

    public CropResultListener(CustomCropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageProcessed(String path) {
        presenter.view.hideProgress();
        if (path != null) {
            presenter.view.onImageSaved(path);
        } else {
            presenter.view.showToast("failed to save image");
        }
    }
}
