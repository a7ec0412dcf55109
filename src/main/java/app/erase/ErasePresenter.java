package app.erase;

import androidx.annotation.NonNull;

import app.task.BitmapSaveTask;

public final class ErasePresenter {

    public final EraseView view;
    public BitmapSaveTask processor;

    public ErasePresenter(EraseView view) {
        this.view = view;
    }

    /**
     * Callbacks for the erase screen; string arguments must be non-null.
     */
    public interface EraseView {

        void showImage(@NonNull String path);

        void showMessage(@NonNull String msg);

        void showError(@NonNull String error);

        void hideProgress();
    }


}
