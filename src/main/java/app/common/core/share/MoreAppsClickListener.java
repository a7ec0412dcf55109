/*
 * MoreAppsAdapter passes the tapped entry's link, and this forwards it unchanged to
 * ShareActivity.openPlayStoreForApp with the activity held here; it is the share-screen
 * counterpart of PlayStoreClickListener.
 */
package app.common.core.share;

import com.telrania.animalcamera.share.ShareActivity;

import ui.moreapps.MoreAppsAdapter;

/**
 * A tapped entry of the share screen's grid opens its store page.
 */
public final class MoreAppsClickListener implements MoreAppsAdapter.OnItemClickListener {

    public final ShareActivity activity;

    public MoreAppsClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String link) {
        ShareActivity.openPlayStoreForApp(activity, link);
    }
}
