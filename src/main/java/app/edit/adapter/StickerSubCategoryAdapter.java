/*
 * Lists the stickers of one category as cells inflated from a layout, each loaded with Picasso
 * from basePath plus the item's fileName. A tap goes through StickerSubCategoryClickListener,
 * which downloads the same path again as a bitmap, and StickerBitmapCallback hands that bitmap to
 * the listener. The type string only changes the card colour of each cell.
 */
package app.edit.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.photo.app.sticker.model.StickersModel;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public final class StickerSubCategoryAdapter extends RecyclerView.Adapter<StickerSubCategoryAdapter.StickerSubCategoryViewHolder> {
    public final LayoutInflater inflater;
    public final StickersModel stickersModel;
    public final int itemSize;
    /**
     * Only the exact, case-sensitive value "stickers" changes how the cells look.
     */
    public final String type;
    /**
     * This may be null, because StickerBitmapCallback checks it before calling it.
     */
    public final StickerSubCategoryAdapter.SubCategoryListener listener;

    public interface SubCategoryListener {
        void onStickerLoaded(Bitmap bitmap);
    }

    @NonNull
    @NotNull
    @Override
    public StickerSubCategoryViewHolder onCreateViewHolder(@NonNull
                                                           @NotNull
                                                                   ViewGroup parent,
                                                           int viewType) {
        // attachToRoot is false, so RecyclerView adds the view itself, while parent still supplies
        // layout params during inflation.
        View view = inflater.inflate(R.layout.item_rv_stickers_sub_categories,
                parent,
                false);
        return new StickerSubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull
                                 @NotNull StickerSubCategoryViewHolder holder, int position) {
        // The click listener later downloads this same path as the full bitmap.
        Picasso.get().load(stickersModel.basePath + stickersModel.items.get(position).fileName).into(holder.getImageView(), null);
        // A new listener is made on each bind, and it reads the holder's current position when
        // tapped.
        holder.getImageView().setOnClickListener(new StickerSubCategoryClickListener(this,
                holder));
    }

    @Override
    public int getItemCount() {
        return stickersModel.items.size();
    }

    public final class StickerSubCategoryViewHolder
            extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final FrameLayout frameLayout;
        public final CardView cardView;

        @NotNull
        public final ImageView getImageView() {
            return this.imageView;
        }

        public StickerSubCategoryViewHolder(@NotNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_rv_sticker_sub_categories);
            frameLayout = itemView.findViewById(R.id.fl_rv_sticker_sub_categories);
            cardView = itemView.findViewById(R.id.cv_rv_sticker_sub_categories);
            // Both sides of the frame are set to itemSize pixels, and plain LayoutParams carry no
            // margins.
            ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
            frameLayout.setLayoutParams(frameLayoutParams);
            // The code reads the outer adapter's type each time a holder is created, and calling
            // equals on the literal makes a null type count as not matching.
            if ("stickers".equals(type)) {
                // Other types keep the card colour from the layout.
                cardView.setCardBackgroundColor(Color.WHITE);
            }

        }
    }

    /**
     * The holders read itemSize and type from this instance, so both stay fixed for the adapter's
     * lifetime.
     */
    public StickerSubCategoryAdapter(@NotNull LayoutInflater inflater,
                                     @NotNull StickersModel stickersModel,
                                     int itemSize,
                                     @NotNull String type,
                                     SubCategoryListener listener
    ) {
        this.inflater = inflater;
        this.stickersModel = stickersModel;
        this.itemSize = itemSize;
        this.type = type;
        this.listener = listener;
    }
}
