/*
 * Turns a save result into calls on the presenter's EraseView. The progress is always hidden
 * first; then a non-null path is shown as the image and a null path as an error message.
 */
package app.erase;

import androidx.annotation.Nullable;

import app.task.BitmapSaveTask;

public final class ImageProcessCallback implements BitmapSaveTask.ProcessResultListener {

    public final ErasePresenter presenter;

    public ImageProcessCallback(ErasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImageProcessed(@Nullable String path) {
        presenter.view.hideProgress();
        if (null != path) {
            presenter.view.showImage(path);
        } else {
            presenter.view.showError("failed to process image");
        }
    }
}
