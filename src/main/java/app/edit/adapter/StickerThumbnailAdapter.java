/*
 * Lists every entry of ImageResources.instance.getAnimals() as an image cell, which Picasso loads
 * at 204 by 204 pixels. Each cell is as wide as the theme's action bar height and as tall as the
 * list. A tap goes to ThumbnailClickListener, which sends either null or a decoded bitmap to the
 * listener.
 */
package app.edit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.process.ImageResources;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StickerThumbnailAdapter extends RecyclerView.Adapter<StickerThumbnailAdapter.StickerThumbnailViewHolder> {
    public final Context context;
    /**
     * ThumbnailClickListener calls this on every tap without checking it first, so it must not be
     * null.
     */
    public final StickerThumbnailAdapter.ThumbnailSelectListener listener;

    public interface ThumbnailSelectListener {
        public void onThumbnailSelected(@Nullable Bitmap bitmap);
    }

    @NonNull
    @NotNull
    @Override
    public StickerThumbnailViewHolder onCreateViewHolder(@NonNull
                                                         @NotNull
                                                                 ViewGroup parent,
                                                         int viewType) {
        return new StickerThumbnailViewHolder(
                new ImageView(context)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull
                                 @NotNull StickerThumbnailViewHolder holder,
                                 int position) {
        // resize decodes the image at 204 by 204 whatever the cell size is. The click handler uses
        // the same array and index to build the full bitmap.
        Picasso.get().load(ImageResources.instance.getAnimals()[position]).resize(204, 204).into(holder.getImageView(), null);
        holder.getImageView().setOnClickListener(
                new ThumbnailClickListener( this, holder)
        );
    }

    @Override
    public int getItemCount() {
        // getAnimals() is called again for every count and every bind, so the item count and the
        // bound positions come from the same array.
        return ImageResources.instance.getAnimals().length;
    }

    public final class StickerThumbnailViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public StickerThumbnailViewHolder(@NotNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            // This stays 0 when the theme does not resolve actionBarSize, and the cells are then
            // zero pixels wide.
            int actionBarSize = 0;
            Context context = StickerThumbnailAdapter.this.context;
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, references are followed until a final dimension value
            // is reached.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                // This converts the packed dimension to whole pixels, so 56 dp at density 3.0
                // gives 168 px.
                actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
            }

            // The cell width equals the action bar height, and the height fills the list.
            ViewGroup.MarginLayoutParams imageLayoutParams = new ViewGroup.MarginLayoutParams(actionBarSize, ViewGroup.LayoutParams.MATCH_PARENT);
            // This is 5 dp in pixels, cut to an int, and it is used as margins rather than
            // padding, so the gap sits outside the image.
            int smallMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            imageLayoutParams.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
            imageView.setLayoutParams(imageLayoutParams);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }
    }
    public StickerThumbnailAdapter(@NotNull Context context, @NotNull StickerThumbnailAdapter.ThumbnailSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
