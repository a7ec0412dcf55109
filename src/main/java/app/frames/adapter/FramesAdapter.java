/*
 * Lists the bundled frame images and then, if a downloaded FramePack is set, its items. Picasso
 * loads each thumbnail at half the parent width with a 16:9 height. Positions below frames.length
 * load resource ids; higher positions load baseUrl plus the item path. Each bind attaches a
 * FrameClickHandler that splits positions the same way to report the chosen frame.
 */
package app.frames.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;

import app.api.model.FramePack;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.FrameViewHolder> {

    /**
     * Resource ids of the bundled frames, which fill the first positions.
     */
    public final int[] frames;
    public final LayoutInflater inflater;
    public final FrameClickListener listener;
    /**
     * Null means only bundled frames are listed; after this is assigned, the adapter must be
     * notified so that RecyclerView picks up the new count.
     */
    public FramePack pack;
    /**
     * Holds one placement box per bundled frame, which FrameClickHandler reads as x, y, width,
     * height at the same index as frames.
     */
    public final int[][] rects = {{34, -3, 702, 601}, {34, -4, 702, 600}, {3, -3, 739, 619}, {3, -3, 813, 619}, {0, 0, 677, 603}, {670, 0, 610, 545}, {0, 0, 545, 498}, {714, 0, 566, 575}, {577, 0, 699, 601}, {589, 0, 691, 601}, {0, 0, 542, 576}, {2, 5, 666, 899}};
    public final float ratio = 1.7777778f;
    public final int width;
    public final int height;

    public FramesAdapter(LayoutInflater inflater, int[] arr, int parentWidth, FrameClickListener listener) {
        this.inflater = inflater;
        this.frames = arr;
        this.listener = listener;
        // For example, a parent width of 1080 gives 540 x 303, because 540 / 1.7777778 is
        // truncated to an int.
        this.width = parentWidth / 2;
        this.height = (int) (this.width / this.ratio);
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_rv_frames, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        RequestCreator load;
        if (this.pack != null) {
            if (position < this.frames.length) {
                load = Picasso.get().load(this.frames[position]);
            } else {
                // frames past the bundled ones come from the downloaded pack
                // The URL is the base and the item path joined with no separator added.
                String url = this.pack.getBaseUrl() + this.pack.items.get(position - this.frames.length).getPath();
                load = Picasso.get().load(url);
            }
        } else {
            load = Picasso.get().load(this.frames[position]);
        }
        // Every thumbnail is resized to the same box, whatever its source.
        load.resize(this.width, this.height);
        load.into(holder.image, null);
        // A new handler is attached on each bind, and it reads the holder's position when tapped.
        holder.image.setOnClickListener(new FrameClickHandler(this, holder));
    }

    @Override
    public int getItemCount() {
        int count;
        if (this.pack != null) {
            // Pack items are counted after the bundled frames.
            count = this.pack.items.size() + this.frames.length;
        } else {
            count = this.frames.length;
        }
        return count;
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public FrameViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image_rv_frames);
            // Sets a fixed size once per holder, using the outer adapter's width and height.
            this.image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
    }

    public interface FrameClickListener {
        void onItemClick(int res, String path, int x, int y, int width, int height);
    }

}
