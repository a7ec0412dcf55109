/*
 * Model listener that only keeps a reference to the presenter it was created for.
 */
package app.effects.ui;

import app.model.EffectsModel;

public final class EffectsPresenterImpl implements EffectsModel.ModelListener {
    public final EffectsPresenter presenter;

    public EffectsPresenterImpl(EffectsPresenter presenter) {
        this.presenter = presenter;
    }
}
