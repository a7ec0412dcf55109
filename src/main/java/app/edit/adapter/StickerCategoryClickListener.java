/*
 * Handles a tap on a category cell. It parses the item's id for the category listener, then moves
 * the adapter's highlight to the tapped position and redraws all cells.
 */
package app.edit.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class StickerCategoryClickListener implements View.OnClickListener {
    public final void onClick(@NotNull View v) {
        // getAdapterPosition returns -1 while the holder has no position, and then the tap is
        // ignored.
        if (this.holder.getAdapterPosition() >= 0) {
            StickerCategoryAdapter.CategoryListener callback = this.adapter.listener;
            if (callback != null) {
                // The model keeps the id as a String, so "12" gives 12, and a non-numeric id makes
                // parseInt throw NumberFormatException.
                int categoryId = Integer.parseInt(this.adapter.stickersModel.items.get(this.holder.getAdapterPosition()).id);
                // The listener (the editor) loads that category's stickers.
                callback.onCategorySelected(categoryId);
            }
            // The highlight moves even when no listener is set.
            this.adapter.selectedPosition = holder.getAdapterPosition();
            // Every cell is rebound, so both the old and the new highlighted positions update
            // their background.
            this.adapter.notifyDataSetChanged();
        }

    }

    public StickerCategoryClickListener(@NotNull StickerCategoryAdapter adapter,
                                        @NotNull StickerCategoryAdapter.StickerCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final StickerCategoryAdapter adapter;
    @NotNull public final StickerCategoryAdapter.StickerCategoryViewHolder holder;
}
