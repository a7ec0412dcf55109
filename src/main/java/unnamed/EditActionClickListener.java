/*
 * Forwards a click to one of five selected-sticker actions on EditActivity, chosen by mode: 0
 * deletes, 1 flips, 2 erases, 3 paints and 4 confirms. The activity is cast on each click, and a
 * mode outside 0 to 4 does nothing.
 */
package unnamed;

import android.view.View;

import com.telrania.animalcamera.edit.EditActivity;

public final class EditActionClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        EditActivity.deleteSelectedSticker((EditActivity) activity);
        break;
      case 1:
        EditActivity.flipSelectedSticker((EditActivity) activity);
        break;
      case 2:
        EditActivity.eraseSelectedSticker((EditActivity) activity);
        break;
      case 3:
        EditActivity.paintSelectedSticker((EditActivity) activity);
        break;
      case 4:
        EditActivity.confirmSticker((EditActivity) activity);
        break;
    }
  }

  public EditActionClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
