/*
 * One listener is built per ratio view holder. On a tap it reads the holder's current position,
 * applies the matching ratio to the activity's crop view and redraws the whole list, so the rows
 * can redraw against the new selectedRatio.
 */
package app.crop.presenter;

import android.view.View;

import com.telrania.animalcamera.crop.CustomCropActivity;

/**
 * A tapped ratio row fixes the crop frame to that ratio (row 0, "Reset", frees it) and takes the
 * highlight.
 */
public final class RatioClickListener implements View.OnClickListener {

    public final CustomCropActivity.CropRatioAdapter adapter;
    public final CustomCropActivity.CropRatioAdapter.RatioViewHolder holder;

    public RatioClickListener(CustomCropActivity.CropRatioAdapter adapter,
                              CustomCropActivity.CropRatioAdapter.RatioViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound, so the
        // tap is ignored.
        if (position < 0) {
            return;
        }
        CustomCropActivity activity = (CustomCropActivity) holder.itemView.getContext();
        if (position == 0) {
            activity.mCropView.clearAspectRatio();
        } else {
            // Rows index ratioValues directly, so row 2 uses ratioValues[2][0] by
            // ratioValues[2][1].
            activity.mCropView.setAspectRatio(activity.ratioValues[position][0], activity.ratioValues[position][1]);
        }
        activity.selectedRatio = position;
        adapter.notifyDataSetChanged();
    }
}
