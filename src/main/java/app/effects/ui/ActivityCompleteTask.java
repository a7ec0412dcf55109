package app.effects.ui;

import com.telrania.animalcamera.effects.EffectsActivity;

public final class ActivityCompleteTask extends com.google.android.gms.ads.AdListener {

  @Override
  public void onAdClosed() {
    // Runs when the ad is closed and passes the stored activity to processImage.
    EffectsActivity.processImage(activity);
  }

  public final EffectsActivity activity;

  public ActivityCompleteTask(EffectsActivity activity) {
    super();
    this.activity = activity;
  }
}
