/*
 * Shows one cell for each icon in iconResIds, each inflated from a layout and loaded with Picasso.
 * A tap sends only the cell's position to TextToolListener, so the array order is the only link
 * between a cell and its action. Index 0 is the add icon, 1 is bold, and so on up to 8, which is
 * opacity.
 */
package app.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter class of a recycler view that shows a list of icons for click actions
 */
public class TextToolAdapter extends RecyclerView.Adapter<TextToolAdapter.TextToolViewHolder> {

    /**
     * Holds the ImageView found by id image_rv_text inside the inflated item layout.
     */
    static class TextToolViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public TextToolViewHolder(@NotNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_rv_text);
        }
    }

    public interface TextToolListener {
        void onToolClick(int position);
    }

    //icon array
    public final int iconResIds[] = new int[] {
            R.drawable.icon_text_add,
            R.drawable.icon_text_bold,
            R.drawable.icon_text_italic,
            R.drawable.icon_text_underline,
            R.drawable.icon_text_font,
            R.drawable.icon_text_color,
            R.drawable.icon_text_size,
            R.drawable.icon_text_shadow,
            R.drawable.icon_text_opacity
    };

    public LayoutInflater inflater;
    public TextToolListener listener;

    @Override
    public TextToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the view itself, while parent still supplies
        // layout params.
        return new TextToolViewHolder(
                inflater.inflate(R.layout.item_rv_text, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull TextToolViewHolder holder, int position) {
        // Picasso takes the drawable resource id directly, so the icons load the same way as the
        // images in the other adapters.
        Picasso.get().load(iconResIds[position])
            .into(holder.imageView, null);
        holder.imageView.setOnClickListener(v -> {
            // Position -1 means the holder is detached, so such clicks are dropped.
            if (holder.getAdapterPosition() >= 0) {
                // Reordering iconResIds changes which action each position starts, because only
                // the index is sent.
                listener.onToolClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the array length, which is nine.
        return iconResIds.length;
    }

    public TextToolAdapter(LayoutInflater inflater, TextToolListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }
}
