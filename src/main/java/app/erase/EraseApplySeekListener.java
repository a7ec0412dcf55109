/*
 * Applies the threshold seek bar's value when the user releases it. In modes 3 and 4 it stores the
 * progress as the threshold, and when erasing is enabled it runs the erase again: automatically in
 * mode 4, or by the colour under the last touch point in mode 3.
 */
package app.erase;

import android.widget.SeekBar;

import com.telrania.animalcamera.erase.EraseCropActivity;

public class EraseApplySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EraseCropActivity activity;

    public EraseApplySeekListener(EraseCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any other mode ignores the release and leaves the threshold unchanged.
        if (EraseCropActivity.getMode(activity) == 3 || EraseCropActivity.getMode(activity) == 4) {

            EraseCropActivity.setThreshold(activity, seekBar.getProgress());
            // The threshold is stored even when erasing is disabled, so the value is kept for
            // later.
            if (EraseCropActivity.isEraseEnabled(activity)) {
                if (EraseCropActivity.getMode(activity) == 4) {
                    EraseCropActivity.setAutoErasing(activity, true);
                    EraseCropActivity.autoErase(activity);
                } else if (EraseCropActivity.getMode(activity) == 3) {
                    // erase by the color of the pixel at the touched point
                    activity.eraseColor(EraseCropActivity.getEraseBitmap(activity), EraseCropActivity.getEraseBitmap(activity).getPixel(EraseCropActivity.getTouchX(activity), EraseCropActivity.getTouchY(activity)), 0);
                }
            }
        }
    }
}
