/*
 * Binds the app entries of a MoreAppsModel to a RecyclerView. For each row, Picasso loads the logo
 * from the model's base URL joined to the entry's logo path, and the row shows the entry's title.
 * A click on the image passes the entry's link through ItemClickListener to onClickListener. The
 * image size is fixed at construction from 150 dp and aspectRatio.
 */
package ui.moreapps;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.photo.editor.data.model.MoreAppsModel;

public final class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String link);
    }

    public final int layoutResId;
    public final boolean fixedSize;
    public final OnItemClickListener onClickListener;
    /**
     * Height over width of the image: with itemSize 300 px, imageWidth is 300 / 1.2057143, about
     * 248.8, which is cast to 248 where used.
     */
    public final float aspectRatio = 1.2057143f;
    public final int imageHeight;
    public final float imageWidth;

    public final MoreAppsModel moreAppsModel;
    public final LayoutInflater layoutInflater;
    public int itemSize;

    public MoreAppsAdapter(Context context, LayoutInflater layoutInflater, MoreAppsModel moreAppsModel, int layoutResId, boolean fixedSize, OnItemClickListener onClickListener) {
        this.layoutInflater = layoutInflater;
        this.moreAppsModel = moreAppsModel;
        this.layoutResId = layoutResId;
        this.fixedSize = fixedSize;
        this.onClickListener = onClickListener;
        // 150 dp in pixels for this display, e.g. 300 at a density of 2.0. imageHeight copies it,
        // so later changes to itemSize leave images unchanged.
        this.itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0f, context.getResources().getDisplayMetrics());
        this.imageHeight = itemSize;
        this.imageWidth = ((float) imageHeight) / this.aspectRatio;
    }

    @Override
    public int getItemCount() {
        return this.moreAppsModel.data.size();
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder moreAppsViewHolder, int i) {
        RequestCreator requestCreator = Picasso.get().load(moreAppsModel.getBaseUrl() + moreAppsModel.data.get(i).logo);
        // the logo is always resized to the item's image size
        requestCreator.resize((int) imageWidth, imageHeight);
        requestCreator.into(moreAppsViewHolder.imageView, null);

        moreAppsViewHolder.titleView.setText(moreAppsModel.data.get(i).getTitle());
        // A fresh listener per bind. It reads the holder's position at click time, so a recycled
        // holder reports its current entry.
        moreAppsViewHolder.imageView.setOnClickListener(new ItemClickListener(this, moreAppsViewHolder));
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(layoutResId, viewGroup, false);
        return new MoreAppsViewHolder(view);
    }

    public final class MoreAppsViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView;

        public MoreAppsViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_rv_more_apps);
            this.titleView = view.findViewById(R.id.tv_rv_categories);
            // Without fixedSize, the image keeps its size from the inflated layout.
            if (fixedSize) {
                imageView.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, imageHeight));
            }
        }
    }
}
