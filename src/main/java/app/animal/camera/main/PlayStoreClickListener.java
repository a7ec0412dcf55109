/*
 * MoreAppsAdapter passes the tapped entry's link, and this forwards it unchanged to
 * MainActivity.launchPlayStore with the activity held here.
 */
package app.animal.camera.main;

import com.telrania.animalcamera.main.MainActivity;

import ui.moreapps.MoreAppsAdapter;

/**
 * A tapped entry of the home grid or of the exit dialog opens its store page.
 */
public final class PlayStoreClickListener implements MoreAppsAdapter.OnItemClickListener {

    public final MainActivity activity;

    public PlayStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String link) {
        MainActivity.launchPlayStore(activity, link);
    }
}
