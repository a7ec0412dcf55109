/*
 * Makes a back button in FramesActivity act like the system back press by calling the activity's
 * onBackPressed on each click.
 */
package app.frames;

import android.view.View;

import com.telrania.animalcamera.frames.FramesActivity;

public final class FramesBackClickListener implements View.OnClickListener {

    public final FramesActivity activity;

    public FramesBackClickListener(FramesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }
}
