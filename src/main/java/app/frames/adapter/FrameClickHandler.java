/*
 * Turns a tap on a frame thumbnail into a FrameClickListener call that carries the frame's source
 * and placement box. Positions below frames.length are bundled frames: their resource id and
 * matching rects row (x, y, width, height) are sent with a null path. Higher positions exist only
 * when the adapter has a pack; they map to pack item (position minus frames.length) and are sent
 * with resource 0 and a URL made of baseUrl joined to the item path.
 */
package app.frames.adapter;

import android.view.View;

public final class FrameClickHandler implements View.OnClickListener {

    public final FramesAdapter adapter;
    public final FramesAdapter.FrameViewHolder holder;

    public FrameClickHandler(FramesAdapter adapter, FramesAdapter.FrameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // A negative adapter position makes the click do nothing.
        if (this.holder.getAdapterPosition() >= 0) {
            // The position is read when the tap happens, not when the row was bound, so it follows
            // items that moved after binding.
            if (this.adapter.pack != null) {
                // For example, with 12 bundled frames, position 14 reads pack item 2.
                if (this.holder.getAdapterPosition() >= this.adapter.frames.length) {
                    FramesAdapter.FrameClickListener frameClickListener = this.adapter.listener;
                    // The base URL and the item path are joined with no separator, as in
                    // FramesAdapter.
                    String path = this.adapter.pack.baseUrl + this.adapter.pack.items.get(this.holder.getAdapterPosition() - this.adapter.frames.length).path;
                    int x = this.adapter.pack.items.get(this.holder.getAdapterPosition() - this.adapter.frames.length).x;
                    int y = this.adapter.pack.items.get(this.holder.getAdapterPosition() - this.adapter.frames.length).y;
                    int framesWidth = this.adapter.pack.items.get(this.holder.getAdapterPosition() - this.adapter.frames.length).width;
                    frameClickListener.onItemClick(0, path, x, y, framesWidth, this.adapter.pack.items.get(this.holder.getAdapterPosition() - this.adapter.frames.length).height);
                    return;
                }
                // Even when a pack is set, positions below frames.length still come from the
                // bundled arrays.
                FramesAdapter.FrameClickListener frameClickListener = this.adapter.listener;
                int res = this.adapter.frames[this.holder.getAdapterPosition()];
                int x = this.adapter.rects[this.holder.getAdapterPosition()][0];
                int y = this.adapter.rects[this.holder.getAdapterPosition()][1];
                int framesWidth = this.adapter.rects[this.holder.getAdapterPosition()][2];
                frameClickListener.onItemClick(res, null, x, y, framesWidth, this.adapter.rects[this.holder.getAdapterPosition()][3]);
                return;
            }
            // Without a pack, every position is a bundled frame.
            FramesAdapter.FrameClickListener frameClickListener = this.adapter.listener;
            int res = this.adapter.frames[this.holder.getAdapterPosition()];
            int x = this.adapter.rects[this.holder.getAdapterPosition()][0];
            int y = this.adapter.rects[this.holder.getAdapterPosition()][1];
            int framesWidth = this.adapter.rects[this.holder.getAdapterPosition()][2];
            frameClickListener.onItemClick(res, null, x, y, framesWidth, this.adapter.rects[this.holder.getAdapterPosition()][3]);
        }
    }
}
