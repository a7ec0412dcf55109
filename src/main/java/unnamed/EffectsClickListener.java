/*
 * Handles two buttons of the effects screen by mode: 0 goes back through onBackPressed, and 1
 * moves on to image processing, with an interstitial ad first when one is loaded. Other modes do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.telrania.animalcamera.effects.EffectsActivity;

public final class EffectsClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        ((EffectsActivity) activity).onBackPressed();
        break;
      case 1:
        // Show the interstitial ad when it is loaded, otherwise continue right away
        if (EffectsActivity.getInterstitialAd((EffectsActivity) activity).isLoaded()) {
          EffectsActivity.getInterstitialAd((EffectsActivity) activity).show();
        } else {
          // With no loaded ad, processImage runs directly within this click.
          EffectsActivity.processImage((EffectsActivity) activity);
        }
        break;
    }
  }

  public EffectsClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
