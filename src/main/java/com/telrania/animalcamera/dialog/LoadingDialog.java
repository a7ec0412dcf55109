/*
 * Builds its content in code as a horizontal row with a spinner and a text view, so no layout
 * resource is needed; the text is filled from the public message field each time the dialog is
 * shown.
 */
package com.telrania.animalcamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress spinner with a message; set {@link #message} before {@link #show()}.
 */
public final class LoadingDialog extends Dialog {

    public String message;
    public final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Converts 16 dp to pixels; at density 2 this gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        // Only left padding, to keep the text clear of the spinner.
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    @Override
    public void show() {
        // The message is copied only here, so change it before each show; a change while the
        // dialog is open is not displayed.
        text.setText(message);
        super.show();
    }
}
