package app.model;

/**
 * The effects screen's model. The screen's effects are fixed (EffectsAdapter holds their names and
 * ImageResources their thumbnails), so it holds nothing and reports nothing yet.
 */
public final class EffectsModel {

    /** Listens to the model; EffectsPresenterImpl is the presenter's listener. */
    public interface ModelListener {
    }
}
