/*
 * Attached to MainActivity's interstitial ad. On close it first opens the option already selected,
 * then requests a fresh ad on the same InterstitialAd, so the next showing has one.
 */
package app.animal.camera.main;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.telrania.animalcamera.main.MainActivity;

/**
 * When the full-screen ad closes, the tile's chosen option opens and the next ad is loaded.
 */
public final class InterstitialListener extends AdListener {

    public final MainActivity activity;

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        MainActivity.openSelectedOption(activity);
        MainActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().build());
    }
}
