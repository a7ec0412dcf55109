/*
 * Handles share-screen buttons by mode: 0 and 1 share to Facebook or Instagram, 2 sends the saved
 * image through the system chooser, and 3 opens a developer page in the Play Store. Modes 0, 1 and
 * 3 need a network connection and otherwise show a message; mode 2 needs only a saved image path.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.share.ShareActivity;

import java.io.File;

public final class ShareActionClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        if (ShareActivity.getNetworkUtils((ShareActivity) activity).isConnected((ShareActivity) activity)) {
        ShareActivity.shareToFacebook((ShareActivity) activity);
        } else {
          ShareActivity.showMessage((ShareActivity) activity, "please enable internet");
        }
        break;
      case 1:
        if (ShareActivity.getNetworkUtils((ShareActivity) activity).isConnected((ShareActivity) activity)) {
          ShareActivity.shareToInstagram((ShareActivity) activity);
        } else {
          ShareActivity.showMessage((ShareActivity) activity, "please enable internet");
        }
        break;
      case 2:
        // With no image path the click does nothing; the path is read again each time it is used
        // below.
        if (ShareActivity.getImagePath((ShareActivity) activity) != null) {
          Intent share = new Intent("android.intent.action.SEND");
          share.setType("image/jpeg");
          share.putExtra("android.intent.extra.SUBJECT", "Made with Android App - " + ((ShareActivity) activity).getResources().getString(R.string.app_name) + " ... ");
          if (Build.VERSION.SDK_INT >= 24) {
            String packageName = ((ShareActivity) activity).getPackageName();
            share.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile((ShareActivity) activity, packageName + ".provider", new File(ShareActivity.getImagePath((ShareActivity) activity))));
          } else {
          share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(ShareActivity.getImagePath((ShareActivity) activity))));
          }

          ((ShareActivity) activity).startActivity(Intent.createChooser(share, "Share image using..."));
        }
        break;
      case 3:
        if (ShareActivity.getNetworkUtils((ShareActivity) activity).isConnected((ShareActivity) activity)) {
          try {
            Intent intentRate = new Intent("android.intent.action.VIEW");
            intentRate.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            // Because the intent is tied to the store package and resolveActivity is checked,
            // nothing starts when that app is missing; the catch handles an
            // ActivityNotFoundException raised at start.
            intentRate.setPackage("com.android.vending");
            if (intentRate.resolveActivity(((ShareActivity) activity).getPackageManager()) != null) {
              ((ShareActivity) activity).startActivity(intentRate);
            }
          } catch (ActivityNotFoundException e) {
            ShareActivity.showMessage((ShareActivity) activity, "Unable to find play store app");
          }
        } else {
        ShareActivity.showMessage((ShareActivity) activity, "please enable internet");
        }
        break;
    }
  }

  public ShareActionClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
