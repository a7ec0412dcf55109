/*
 * Dialog button handler that finishes the activity given at construction, whichever button was
 * pressed, ignoring the dialog itself.
 */
package app.effects.ui;

import android.content.DialogInterface;

import android.app.Activity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

  public final Activity activity;

  public FinishOnClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    this.activity.finish();
  }
}
