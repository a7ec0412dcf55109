/*
 * Each load method starts a new loader and keeps it in a field, while the loaders hold this
 * presenter only weakly, so answers arrive only while something else still holds the presenter.
 * Answers come back on the main thread through the two LoadCallback methods and are routed to the
 * view.
 */
package app.animal.camera.main;

import app.animal.camera.data.api.AdAppsLoader;
import app.animal.camera.data.api.MoreAppsLoader;
import app.animal.camera.data.model.AdAppsModel;
import app.photo.editor.data.model.MoreAppsModel;

/**
 * Loads the home screen's lists: the ad apps, the more apps (the grid) and the exit apps (kept for
 * the exit dialog).
 */
public final class MainPresenter implements MoreAppsLoader.LoadCallback, AdAppsLoader.LoadCallback {

    public interface MainView {
        void onAdAppsLoaded(AdAppsModel adAppsModel);

        void onMoreAppsLoaded(MoreAppsModel moreAppsModel);

        void showMoreApps(MoreAppsModel moreAppsModel);
    }

    public final MainView view;
    public MoreAppsLoader moreAppsLoader;
    public MoreAppsLoader exitAppsLoader;
    public AdAppsLoader adAppsLoader;

    public MainPresenter(MainView view) {
        this.view = view;
    }

    public final void loadAdApps() {
        adAppsLoader = new AdAppsLoader(this);
    }

    public final void loadMoreApps() {
        moreAppsLoader = new MoreAppsLoader("more", this);
    }

    public final void loadExitApps() {
        exitAppsLoader = new MoreAppsLoader("exit", this);
    }

    @Override
    public void onAdAppsLoaded(AdAppsModel model) {
        view.onAdAppsLoaded(model);
    }

    @Override
    public void onAppsLoaded(String type, MoreAppsModel model) {
        // Both more-apps loaders call this one method, so the type picks the route: exit lists go
        // to onMoreAppsLoaded, and any other type is shown at once with showMoreApps.
        if ("exit".equals(type)) {
            view.onMoreAppsLoaded(model);
        } else {
            view.showMoreApps(model);
        }
    }
}
