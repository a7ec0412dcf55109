/*
 * Ends a paint save run by BitmapSaveTask. A non-null path is delivered through onPaintPath; a
 * null path counts as failure and only a toast is shown. hideProgress runs before either branch,
 * so the spinner never stays up.
 */
package com.telrania.animalcamera.edit;

import androidx.annotation.Nullable;

import app.task.BitmapSaveTask;

public final class PaintResultCallback implements BitmapSaveTask.ProcessResultListener {

    public final EditPresenter presenter;
    public final EditPresenter savedPresenter;

    public PaintResultCallback(EditPresenter presenter, EditPresenter savedPresenter) {
        this.presenter = presenter;
        this.savedPresenter = savedPresenter;
    }

    @Override
    public void onImageProcessed(@Nullable String path) {
        // As app.frames.SaveCallback: progress and errors on this presenter's view, the saved path
        // on savedPresenter's.
        presenter.view.hideProgress();
        if (null != path) {
            savedPresenter.view.onPaintPath(path);
        } else {
            presenter.view.showToast("failed to save image");
        }
    }
}
