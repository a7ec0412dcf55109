/*
 * Handles the choice of photo source by mode: 0 camera, 1 gallery, 2 back. Camera and gallery each
 * check their single runtime permission, opening the source when it is granted and otherwise
 * requesting it with code 2 or 3. Other modes do nothing.
 */
package unnamed;

import android.view.View;

import com.telrania.animalcamera.frames.PhotoSelectionActivity;

public final class PhotoSelectionClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;


  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        if (PhotoSelectionActivity.hasPermissions((PhotoSelectionActivity) activity, new String[]{"android.permission.CAMERA"})) {
          PhotoSelectionActivity.openCamera((PhotoSelectionActivity) activity);
        } else {
          // Request codes 2 for camera and 3 for storage tell the two permission results apart; on
          // this path the source is not opened.
          PhotoSelectionActivity.askPermissions((PhotoSelectionActivity) activity, new String[]{"android.permission.CAMERA"}, 2);
        }
        break;
      case 1:
        if (PhotoSelectionActivity.hasPermissions((PhotoSelectionActivity) activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
          PhotoSelectionActivity.openGallery((PhotoSelectionActivity) activity);
        } else {
          PhotoSelectionActivity.askPermissions((PhotoSelectionActivity) activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
        }
        break;
      case 2:
        ((PhotoSelectionActivity) activity).onBackPressed();
        break;
    }
  }

  public PhotoSelectionClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
