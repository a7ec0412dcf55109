/*
 * loadMoreApps starts a "share" MoreAppsLoader and keeps it in a field, while the loader holds
 * this presenter weakly. The answer arrives on the main thread and goes to the view whatever its
 * type.
 */
package app.common.core.share;

import app.animal.camera.data.api.MoreAppsLoader;
import app.photo.editor.data.model.MoreAppsModel;

/**
 * Loads the share screen's more-apps list for its view.
 */
public final class MoreAppsPresenter implements MoreAppsLoader.LoadCallback {

    public interface MoreAppsView {
        void onMoreAppsLoaded(MoreAppsModel moreAppsModel);
    }

    public final MoreAppsView view;
    public MoreAppsLoader moreAppsLoader;

    public MoreAppsPresenter(MoreAppsView view) {
        this.view = view;
    }

    public final void loadMoreApps() {
        moreAppsLoader = new MoreAppsLoader("share", this);
    }

    @Override
    public void onAppsLoaded(String type, MoreAppsModel model) {
        view.onMoreAppsLoaded(model);
    }
}
