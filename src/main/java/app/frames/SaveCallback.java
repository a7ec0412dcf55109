/*
 * Reports a save result. The progress on presenter's view is always hidden first; then a non-null
 * path goes to savedPresenter's view as saved, and a null path goes to presenter's view as an
 * error. SavePresenter passes itself for both presenters.
 */
package app.frames;

import androidx.annotation.Nullable;

import app.task.BitmapSaveTask;

public final class SaveCallback implements BitmapSaveTask.ProcessResultListener {

    public final SavePresenter presenter;
    public final SavePresenter savedPresenter;

    public SaveCallback(SavePresenter presenter, SavePresenter savedPresenter) {
        this.presenter = presenter;
        this.savedPresenter = savedPresenter;
    }

    @Override
    public void onImageProcessed(@Nullable String path) {
        presenter.view.hideProgress();
        if (null != path) {
            savedPresenter.view.showSaved(path);
        } else {
            presenter.view.showError("failed to save image");
        }
    }
}
