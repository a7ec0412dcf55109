package app.frames;

import androidx.annotation.NonNull;

import app.task.BitmapSaveTask;

public final class SavePresenter {

    public final SaveView view;
    public BitmapSaveTask processor;

    public SavePresenter(SaveView view) {
        this.view = view;
    }

    /**
     * Callbacks for the save flow; string arguments must be non-null.
     */
    public interface SaveView {
        void showMessage(@NonNull String msg);

        void showSaved(@NonNull String path);

        void showError(@NonNull String error);

        void hideProgress();
    }
}
