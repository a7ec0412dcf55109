/*
 * Given to a PackLoader, whose Retrofit callbacks run on the main thread, so it updates the
 * EditPresenter's view directly. Both outcomes end with the progress hidden. Only the order
 * differs: on success the progress is hidden after the view update, on failure before the toast.
 */
package app.edit;

import com.photo.app.sticker.data.PackLoader;
import com.photo.app.sticker.model.StickersModel;
import com.telrania.animalcamera.edit.EditPresenter;

/**
 * Handles the sticker pack load result. A null model is treated as a failed load and gets the same
 * retry toast as onFailure.
 */
public final class StickerLoadCallback implements PackLoader.LoadCallback {
    public final EditPresenter owner;

    public StickerLoadCallback(EditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(StickersModel stickersModel) {

        if (stickersModel != null) {
            owner.view.onStickersModel(stickersModel);
        } else {
            owner.view.showToast("failed to retrieve images, Try again");
        }

        // Runs whether or not a model arrived, so the progress indicator never stays up after a
        // result.
        owner.view.hideProgress();

    }

    @Override
    public void onFailure(String message) {
        owner.view.hideProgress();
        owner.view.showToast("failed to retrieve images, Try again");
    }
}
