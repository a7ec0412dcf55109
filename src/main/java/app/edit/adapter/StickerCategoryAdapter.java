/*
 * Lists sticker categories as square image cells, each loaded with Picasso from the model's
 * basePath joined with the item's fileName. A tap is handled by StickerCategoryClickListener,
 * which reports the category id to the listener, stores the tapped position in selectedPosition,
 * and redraws every cell. Only the cell at selectedPosition shows the highlight background.
 */
package app.edit.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.photo.app.sticker.model.StickersModel;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public final class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerCategoryViewHolder> {
    public final Context context;
    public final StickersModel stickersModel;
    public final CategoryListener listener;
    /**
     * This is the width and height, in pixels, of every cell, and the view holder applies it as
     * layout params.
     */
    public final int itemSize;
    /**
     * This is the index of the highlighted cell. It starts at 0, so the first category is
     * highlighted before any tap, and StickerCategoryClickListener writes it.
     */
    public int selectedPosition;

    public interface CategoryListener {
        void onCategorySelected(int categoryId);
    }

    public StickerCategoryAdapter(@NotNull Context context, @NotNull StickersModel
            stickersModel, int itemSize, CategoryListener listener) {
        this.context = context;
        this.stickersModel = stickersModel;
        this.itemSize = itemSize;
        this.listener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public StickerCategoryViewHolder onCreateViewHolder(@NonNull
                                                        @NotNull
                                                        ViewGroup parent, int viewType) {
        // The cell is a bare ImageView built in code rather than inflated, so the holder sets its
        // size and padding itself.
        return new StickerCategoryViewHolder(
                new ImageView(context)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull
                                 @NotNull StickerCategoryViewHolder holder, int position) {
        // The path is basePath followed directly by fileName, with no separator added between
        // them.
        Picasso.get().load(stickersModel.basePath + stickersModel.items.get(position).fileName).into(holder.imageView, null);
        // A new listener is made on each bind so that it holds this holder, and it reads the
        // position at tap time rather than using the bound position.
        holder.imageView.setOnClickListener(
                new StickerCategoryClickListener(this, holder)
        );
        // Resource 0 clears the background, so a recycled cell drops a highlight that it showed
        // before.
        holder.imageView.setBackgroundResource(selectedPosition == position ? R.drawable.shape_sticker_category_background : 0);
    }

    @Override
    public int getItemCount() {
        return stickersModel.items.size();
    }

    public final class StickerCategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public StickerCategoryViewHolder(@NotNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            ViewGroup.MarginLayoutParams imageLayoutParams = new ViewGroup.MarginLayoutParams(itemSize, itemSize);
            // The code converts 5 dp to pixels, for example 10 px at density 2.0. It is used as
            // padding on every side, which leaves the image itemSize minus 20 px each way on that
            // screen.
            int smallMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            imageView.setLayoutParams(imageLayoutParams);
            imageView.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
        }
    }
}
