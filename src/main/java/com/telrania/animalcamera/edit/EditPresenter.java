/*
 * Starts the editor's remote loads and routes each result to one EditView callback. Sticker
 * categories go through StickerLoadCallback. Overlay categories and one category's sticker items
 * share ModelCallback, told apart by a flag. Frame packs go through FrameRequest with
 * FramesResultHandler. The save callbacks in this package reach the view through the public view
 * field.
 */
package com.telrania.animalcamera.edit;

import app.api.model.FramePack;
import app.api.request.FrameRequest;
import app.edit.StickerLoadCallback;
import app.edit.FramesResultHandler;
import app.task.BitmapSaveTask;

import com.photo.app.sticker.data.PackLoader;
import com.photo.app.sticker.model.StickersModel;

/**
 * Loads the editor's stickers, overlays and frame packs and holds its running save task.
 */
public final class EditPresenter {

    public final EditView view;
    /**
     * Public and unguarded; the presenter itself never reads or clears it.
     */
    public BitmapSaveTask task;

    public EditPresenter(EditView view) {
        this.view = view;
    }

    public final void loadStickers() {
        // The presenter itself is handed over, so that callback reaches the view through it.
        new PackLoader(new StickerLoadCallback(this)).loadCategories("stickers");
    }

    public final void loadOverlays() {
        // true routes a successful result to onOverlaysModel.
        new PackLoader(new ModelCallback(true)).loadCategories("overlays");
    }

    public final void loadStickerSubCategories(int categoryId) {
        // false routes the items of categoryId to onStickerSubCategories.
        new PackLoader(new ModelCallback(false)).loadStickers(categoryId);
    }

    /**
     * Backgrounds come from pack 1547, frames from pack 1546.
     */
    public final void loadFrames(boolean backgrounds) {
        new FrameRequest(backgrounds ? 1547 : 1546, new FramesResultHandler(this));
    }

    /**
     * Overlay categories (overlays true) or one category's items, with the same failure toast as
     * the sticker categories.
     */
    private final class ModelCallback implements PackLoader.LoadCallback {
        /**
         * Chooses the view callback for a successful, non-null model.
         */
        private final boolean overlays;

        ModelCallback(boolean overlays) {
            this.overlays = overlays;
        }

        @Override
        public void onSuccess(StickersModel model) {
            // Progress is hidden first on every outcome, so a null model still removes the
            // spinner.
            view.hideProgress();
            if (model == null) {
                view.showToast("failed to retrieve images, Try again");
            } else if (overlays) {
                view.onOverlaysModel(model);
            } else {
                view.onStickerSubCategories(model);
            }
        }

        @Override
        public void onFailure(String message) {
            // Failures reuse the null-model path, so the message is dropped and the user sees the
            // same toast as for an empty result.
            onSuccess(null);
        }
    }

    public interface EditView {
        void showProgress(String msg);

        void hideProgress();

        void showToast(String message);

        void onStickersModel(StickersModel model);

        void onOverlaysModel(StickersModel model);

        void onStickerSubCategories(StickersModel model);

        void onFramesModel(FramePack model);

        void onCropPath(String path);

        void onPaintPath(String path);

        void onCropPathFinish(String path);

        void onErasePath(String path);
    }
}
