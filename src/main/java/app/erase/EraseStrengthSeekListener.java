/*
 * Copies the strength seek bar's progress unchanged into the activity's erase strength and tells
 * the activity to update, on every change whether or not the user made it.
 */
package app.erase;

import android.widget.SeekBar;

import com.telrania.animalcamera.erase.EraseCropActivity;

public class EraseStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EraseCropActivity activity;

    public EraseStrengthSeekListener(EraseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        EraseCropActivity.setEraseStrength(activity, i);
        activity.updateEraseStrength();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
