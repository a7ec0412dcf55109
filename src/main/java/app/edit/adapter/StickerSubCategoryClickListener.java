package app.edit.adapter;

import android.view.View;

import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public final class StickerSubCategoryClickListener implements View.OnClickListener {
    public final void onClick(@NotNull View v) {
        // Clicks on a holder without an adapter position (-1) are ignored.
        if (this.holder.getAdapterPosition() >= 0) {
            // The download finishes asynchronously in StickerBitmapCallback, which reaches the
            // listener through this click listener's adapter. Picasso holds its target weakly, so
            // the field keeps it until the download ends.
            target = new StickerBitmapCallback(this);
            Picasso.get().load(this.adapter.stickersModel.basePath + this.adapter.stickersModel.items.get(this.holder.getAdapterPosition()).fileName).into(target);
        }

    }

    public StickerSubCategoryClickListener(@NotNull StickerSubCategoryAdapter adapter,
                                           @NotNull StickerSubCategoryAdapter.StickerSubCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final StickerSubCategoryAdapter adapter;
    @NotNull public final StickerSubCategoryAdapter.StickerSubCategoryViewHolder holder;
    public StickerBitmapCallback target;
}
