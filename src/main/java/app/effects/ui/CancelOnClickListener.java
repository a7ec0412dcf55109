/*
 * Stateless dialog button handler that cancels the dialog it was clicked in; the shared INSTANCE
 * can serve any dialog.
 */
package app.effects.ui;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

  public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
  }
}
