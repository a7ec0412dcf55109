/*
 * Ties a required view to a model field the constructor leaves null, and defines the four
 * callbacks that view must provide.
 */
package app.effects.ui;

import app.model.EffectsModel;

public final class EffectsPresenter {
    public EffectsModel model;

    public final EffectsView view;

    public EffectsPresenter(EffectsView view) {
        // A null view throws at once through Kotlin's parameter check, reported as mView.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "mView");
            throw null;
        }

        this.view = view;
    }

    public interface EffectsView {
        void refresh();

        void showWarning(String warning);

        void showToast(String message);

        void showError(String error);
    }
}
