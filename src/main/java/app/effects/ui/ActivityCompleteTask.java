package app.effects.ui;

import com.telrania.animalcamera.effects.EffectsActivity;

public final class ActivityCompleteTask extends d.g.b.b.a.b_2 {

  @Override
  public void a() {
    // Runs when a is called and passes the stored activity to processImage.
    EffectsActivity.processImage(activity);
  }

  public final EffectsActivity activity;

  public ActivityCompleteTask(EffectsActivity activity) {
    super();
    this.activity = activity;
  }
}
