/*
 * Handles main-screen clicks by mode. Modes 0 and 1 store selected option 1 or 2, then show a
 * loaded interstitial ad or open that option at once. Mode 2 opens the store link of a promoted
 * app, or shows a message when offline or when no app list is held.
 */
package unnamed;

import android.view.View;

import app.animal.camera.data.model.AdAppsModel;

import com.telrania.animalcamera.main.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        // The option is stored before the ad check, so it is already set whichever branch runs.
        MainActivity.setSelectedOption((MainActivity) activity, 1);
        if (MainActivity.getInterstitialAd((MainActivity) activity).isLoaded()) {
          MainActivity.getInterstitialAd((MainActivity) activity).show();
        } else {
        MainActivity.openSelectedOption((MainActivity) activity);
        }
        break;
      case 1:
        MainActivity.setSelectedOption((MainActivity) activity, 2);
        if (MainActivity.getInterstitialAd((MainActivity) activity).isLoaded()) {
          MainActivity.getInterstitialAd((MainActivity) activity).show();
        } else {
          MainActivity.openSelectedOption((MainActivity) activity);

        }
        break;
      case 2:
        // The connection is checked before the model; the entry at getAdIndex gives the link, so
        // that index has to fall inside the apps list.
        if (MainActivity.getNetworkUtils((MainActivity) activity).isConnected((MainActivity) activity) && MainActivity.getAdAppsModel((MainActivity) activity) != null) {
          AdAppsModel adAppsModel = MainActivity.getAdAppsModel((MainActivity) activity);

          MainActivity.launchPlayStore((MainActivity) activity, adAppsModel.apps.get(MainActivity.getAdIndex((MainActivity) activity)).link);
        } else {
        MainActivity.showMessage((MainActivity) activity, "No Internet connection");
        }
        break;
    }
  }

  public MainActivityClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
