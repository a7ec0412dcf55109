/*
 * Closes one edit panel and brings back the text panel, with the mode choosing which panel closes:
 * 0 frames, 1 blend, 2 overlays. Each case sets its panel to GONE, so the panel stops taking
 * layout space, before it shows the text panel; other modes do nothing.
 */
package unnamed;

import android.view.View;

import com.telrania.animalcamera.edit.EditActivity;

public final class EditPanelCloseListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        EditActivity.getFramesPanel((EditActivity) activity).setVisibility(View.GONE);
        EditActivity.getTextPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        break;
      case 1:
        EditActivity.getBlendPanel((EditActivity) activity).setVisibility(View.GONE);
        EditActivity.getTextPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        break;
      case 2:
        EditActivity.getOverlaysPanel((EditActivity) activity).setVisibility(View.GONE);
        EditActivity.getTextPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        break;
    }
  }

  public EditPanelCloseListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
