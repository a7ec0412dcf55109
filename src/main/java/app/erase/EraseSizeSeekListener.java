/*
 * Maps the size seek bar to the erase size with an offset of 20, so progress 0 gives size 20 and
 * progress 50 gives 70, and asks the activity to update after each change.
 */
package app.erase;

import android.widget.SeekBar;

import com.telrania.animalcamera.erase.EraseCropActivity;

public class EraseSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EraseCropActivity activity;

    public EraseSizeSeekListener(EraseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Runs on every progress change, including ones not made by the user, because the fromUser
        // flag is ignored.
        EraseCropActivity.setEraseSize(activity, (float) (i + 20));
        activity.updateEraseSize();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
