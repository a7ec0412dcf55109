/*
 * Handles the two exit-dialog buttons by mode: 0 dismisses the dialog and then finishes
 * MainActivity, and 1 only dismisses it. The dialog is closed before its activity finishes.
 */
package unnamed;

import android.view.View;

import com.telrania.animalcamera.main.MainActivity;

public final class MainDialogClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        MainActivity.getExitDialog((MainActivity) activity).dismiss();
        ((MainActivity) activity).finish();
        break;
      case 1:
        MainActivity.getExitDialog((MainActivity) activity).dismiss();
        break;
    }
  }

  public MainDialogClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
