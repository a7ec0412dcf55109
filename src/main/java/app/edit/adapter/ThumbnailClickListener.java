/*
 * Turns a tap on a thumbnail cell into a bitmap for the adapter's listener. Position 0 gives null,
 * and any other position decodes the matching getAnimals() entry with BitmapLoader inside onClick,
 * before the listener is called.
 */
package app.edit.adapter;

import android.graphics.Bitmap;
import android.view.View;

import image.process.BitmapLoader;
import image.process.ImageResources;

import org.jetbrains.annotations.NotNull;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final void onClick(@NotNull View v) {
        // Taps are skipped while the holder has no adapter position, which shows as -1.
        if (this.holder.getAdapterPosition() >= 0) {
            StickerThumbnailAdapter.ThumbnailSelectListener callback;
            Bitmap image;

            // Position 0 sends null instead of a bitmap, so the listener has to handle null, as
            // the @Nullable on the interface marks.
            if (this.holder.getAdapterPosition() == 0) {
                callback = this.adapter.listener;
                image = null;
            } else {
                callback = this.adapter.listener;
                // The resource entry at the tapped position is passed to BitmapLoader together
                // with the arguments 500 and 500.
                image = (new BitmapLoader()).loadFromResource(this.adapter.context.getResources(),
                        ImageResources.instance.getAnimals()[holder.getAdapterPosition()], 500, 500);
            }
            // The listener is called exactly once per handled tap, with either null or the decoded
            // bitmap.
            callback.onThumbnailSelected(image);

        }

    }

    public ThumbnailClickListener(@NotNull StickerThumbnailAdapter adapter,
                                  @NotNull StickerThumbnailAdapter.StickerThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final StickerThumbnailAdapter adapter;
    @NotNull public final StickerThumbnailAdapter.StickerThumbnailViewHolder holder;
}
