/*
 * Runs on the activity's handler and reposts itself every DELAY_MS, so each run shows one ad and
 * schedules the next. The rotation state lives in MainActivity and is read and written through its
 * static accessors.
 */
package app.animal.camera.main;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.main.MainActivity;

import app.animal.camera.data.model.AdAppsModel;

/**
 * Shows the ad apps in turn on the ad tile: the app shown becomes the selected ad (the tile opens
 * its store page), the next one follows after DELAY_MS.
 */
public final class AdsRunnable implements Runnable {

    public static final long DELAY_MS = 3000;

    public final MainActivity activity;

    public AdsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdAppsModel model = MainActivity.getAdAppsModel(activity);
        // The stored index wraps at the list size: with 3 apps, a stored 4 shows app 1.
        int index = MainActivity.getMoreAppsIndex(activity) % model.apps.size();
        MainActivity.setAdIndex(activity, index);
        Picasso.get().load(model.baseUrl + model.apps.get(index).image)
                .into((ImageView) activity.findViewCached(R.id.iv_ad));
        MainActivity.setMoreAppsIndex(activity, index + 1);
        MainActivity.getHandler(activity).postDelayed(this, DELAY_MS);
    }
}
