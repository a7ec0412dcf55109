/*
 * Maps a crop-screen click to one action chosen by the mode fixed at construction: 0 goes back, 1
 * saves the cropped bitmap in a background task, 2 flips, and 3 and 4 rotate by -90 and 90
 * degrees. Any other mode does nothing, and the activity is cast only when a case runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import app.crop.presenter.CustomCropPresenter;
import app.shared.core.crop.CropResultListener;
import app.task.BitmapSaveTask;

import com.telrania.animalcamera.crop.CustomCropActivity;

public final class CustomCropClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        ((CustomCropActivity) activity).onBackPressed();
        break;
      case 1:
        CustomCropPresenter presenter = CustomCropActivity.getPresenter((CustomCropActivity) activity);
        Bitmap orgBitmap = CustomCropActivity.getCropView((CustomCropActivity) activity).getCroppedImage();
        // A null crop starts no task and shows no progress.
        if (orgBitmap != null) {
          presenter.view.showProgress("processing..");
          // The new task is stored on the presenter before it is executed, and its result listener
          // is built around that same presenter.
          presenter.task = new BitmapSaveTask((CustomCropActivity) activity, "main", new CropResultListener(presenter));
          AsyncTask task = presenter.task;
          if (task != null) {
            // The cropped bitmap is passed to the task as its single argument.
            task.execute(new Bitmap[]{orgBitmap});
          }
        }
        break;
      case 2:
        CustomCropActivity.getCropView((CustomCropActivity) activity).flipImageHorizontally();
        break;
      case 3:

        CustomCropActivity.getCropView((CustomCropActivity) activity).rotateImage(-90);
        break;
      case 4:

        CustomCropActivity.getCropView((CustomCropActivity) activity).rotateImage(90);
        break;
    }
  }

  public CustomCropClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
