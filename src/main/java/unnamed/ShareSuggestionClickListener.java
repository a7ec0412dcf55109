/*
 * Handles the rating dialog's two buttons by mode: 0 opens a plain-text email with a suggestions
 * subject, and 1 opens the store page for this app's own package. Both first mark the rating as
 * shown and finish by dismissing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.share.ShareActivity;

public final class ShareSuggestionClickListener implements View.OnClickListener {
  public final int mode;
  public final Object activity;

  @Override
  public final void onClick(View it) {
    switch (mode) {
      case 0:
        ShareActivity.markRatingShown((ShareActivity) activity);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", ((ShareActivity) activity).getResources().getString(R.string.app_name) + " Suggestions");
        ((ShareActivity) activity).startActivity(intent);
        // The dialog is fetched after the intent starts and is checked for null, so a missing
        // dialog is skipped rather than dismissed.
        Dialog dialog = ShareActivity.getRatingDialog((ShareActivity) activity);
        if (dialog != null) {
          dialog.dismiss();
        }
        break;
      case 1:
        ShareActivity.markRatingShown((ShareActivity) activity);
        // The app's own package name picks the store page, so each build links to its own listing.
        String packageName = ((ShareActivity) activity).getPackageName();
        ShareActivity.openPlayStoreForApp((ShareActivity) activity, packageName);
        Dialog ratingDialog = ShareActivity.getRatingDialog((ShareActivity) activity);
        if (ratingDialog != null) {
          ratingDialog.dismiss();
        }
        break;
    }
  }

  public ShareSuggestionClickListener(int mode, Object activity) {
    this.mode = mode;
    this.activity = activity;
  }
}
