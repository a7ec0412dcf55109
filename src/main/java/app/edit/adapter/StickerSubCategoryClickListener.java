package app.edit.adapter;

import android.view.View;

import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public final class StickerSubCategoryClickListener implements View.OnClickListener {
    public final void onClick(@NotNull View v) {
        // Clicks on a holder without an adapter position (-1) are ignored.
        if (this.holder.getAdapterPosition() >= 0) {
            // The download finishes asynchronously in StickerBitmapCallback, which reaches the
            // listener through this click listener's adapter.
            Picasso.get().load(this.adapter.stickersModel.basePath + this.adapter.stickersModel.items.get(this.holder.getAdapterPosition()).fileName).into(new StickerBitmapCallback(this));
        }

    }

    public StickerSubCategoryClickListener(@NotNull StickerSubCategoryAdapter adapter,
                                           @NotNull StickerSubCategoryAdapter.StickerSubCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final StickerSubCategoryAdapter adapter;
    @NotNull public final StickerSubCategoryAdapter.StickerSubCategoryViewHolder holder;
}
