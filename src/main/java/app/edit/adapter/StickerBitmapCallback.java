/*
 * Receives the full-size sticker bitmap that a sticker tap asks Picasso for, and passes it to the
 * sub-category adapter's listener, which it reaches through the owning click listener. Empty
 * results and failed loads are ignored.
 */
package app.edit.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StickerBitmapCallback implements Target {
    public void onBitmapLoaded(@Nullable Bitmap image, @NotNull Picasso.LoadedFrom
            from) {
        // Picasso may deliver null here, and then nothing is forwarded.
        if (image != null) {
            // The listener is read when the bitmap arrives, through owner.adapter, so it is always
            // the listener of the adapter that bound the tapped cell.
            StickerSubCategoryAdapter.SubCategoryListener callback = this.owner.adapter.listener;
            if (callback != null) {
                // The listener (the editor) hides the sticker panel and adds the sticker.
                callback.onStickerLoaded(image);

            }
        }

    }

    public void onPrepareLoad(@NotNull Drawable placeHolderDrawable) {
    }

    public void onBitmapFailed(@NotNull Exception e, @NotNull Drawable errorDrawable) {
    }

    public StickerBitmapCallback(@NotNull StickerSubCategoryClickListener clickListener) {
        this.owner = clickListener;
    }

    /**
     * This is the click listener that made this callback, and it also holds this callback in its
     * target field.
     */
    public final StickerSubCategoryClickListener owner;
}
