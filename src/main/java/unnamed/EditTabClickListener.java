/*
 * Handles taps on the edit screen's tabs, with the mode choosing frames, blend, gallery, stickers,
 * overlays, text or save. Every tab but save marks itself selected with selectTab and hides the
 * edit panels through hideEditPanels before it shows its own content. Frames, gallery, overlays
 * and save go through an interstitial ad: each records a pending action number first, then either
 * shows the loaded ad or runs its step at once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.edit.EditActivity;

public final class EditTabClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        // The icon and label views are looked up by id on every click and passed together to
        // selectTab.
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_frames), (TextView) ((EditActivity) activity).findViewById(R.id.text_frames));
        EditActivity.hideEditPanels((EditActivity) activity);
        // The pending action is stored before the ad branch, so it is set whichever branch runs.
        EditActivity.setPendingAction((EditActivity) activity, 0);

        if (EditActivity.getInterstitialAd((EditActivity) activity).isLoaded()) {
          EditActivity.getInterstitialAd((EditActivity) activity).show();
        } else {
          // With no loaded ad, the frames panel opens at once and a network message is shown with
          // it.
          EditActivity.getFramesPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        EditActivity.showNetworkMessage((EditActivity) activity);
        }
        break;
      case 1:
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_blend), (TextView) ((EditActivity) activity).findViewById(R.id.text_blend));
        EditActivity.hideEditPanels((EditActivity) activity);
        // Blend needs no ad; it only reveals the blend seek bar once the other panels are hidden.
        SeekBar sb_blend = (SeekBar) ((EditActivity) activity).findViewById(R.id.sb_blend);
        sb_blend.setVisibility(View.VISIBLE);
        break;
      case 2:
        // Gallery uses pending action 1. Frames, overlays and save use 0, 3 and 4.
        EditActivity.setPendingAction((EditActivity) activity, 1);
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_gallery), (TextView) ((EditActivity) activity).findViewById(R.id.text_gallery));
        EditActivity.hideEditPanels((EditActivity) activity);
        if (EditActivity.getInterstitialAd((EditActivity) activity).isLoaded()) {
          EditActivity.getInterstitialAd((EditActivity) activity).show();
        } else {
        EditActivity.openGallery((EditActivity) activity);
        }
        break;
      case 3:
        // Stickers and overlays also set the current category string before they switch tab.
        EditActivity.setCurrentCategory((EditActivity) activity, "stickers");
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_stickers), (TextView) ((EditActivity) activity).findViewById(R.id.text_stickers));
        EditActivity.hideEditPanels((EditActivity) activity);
        EditActivity.getStickersPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        break;
      case 4:
        EditActivity.setCurrentCategory((EditActivity) activity, "overlays");
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_overlays), (TextView) ((EditActivity) activity).findViewById(R.id.text_overlays));
        EditActivity.hideEditPanels((EditActivity) activity);
        // Overlays stores pending action 3 after hiding the panels, while gallery stores its
        // action before selectTab; in both the action is set before the ad check.
        EditActivity.setPendingAction((EditActivity) activity, 3);
        if (EditActivity.getInterstitialAd((EditActivity) activity).isLoaded()) {
          EditActivity.getInterstitialAd((EditActivity) activity).show();
        } else {
          EditActivity.addOverlay((EditActivity) activity);
        }
        break;
      case 5:
        EditActivity.selectTab((EditActivity) activity, (ImageView) ((EditActivity) activity).findViewById(R.id.iv_text), (TextView) ((EditActivity) activity).findViewById(R.id.text_text));
        EditActivity.hideEditPanels((EditActivity) activity);
        // Text opens its panel directly, the same panel that the close buttons in
        // EditPanelCloseListener return to.
        EditActivity.getTextPanel((EditActivity) activity).setVisibility(View.VISIBLE);
        break;
      case 6:
        // Save skips selectTab and hideEditPanels, so the current tab and panels stay as they are;
        // it only records pending action 4 and then shows the ad or calls saveImage.
        EditActivity.setPendingAction((EditActivity) activity, 4);

        if (EditActivity.getInterstitialAd((EditActivity) activity).isLoaded()) {
          EditActivity.getInterstitialAd((EditActivity) activity).show();
        } else {
          EditActivity.saveImage((EditActivity) activity);
        }
        break;
    }
  }

  public EditTabClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
