/*
 * Handles a click on one row's image by reading the holder's current position, taking that entry's
 * link from the adapter's model and passing it to the adapter's click listener.
 */
package ui.moreapps;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final MoreAppsAdapter.MoreAppsViewHolder holder;
    public final MoreAppsAdapter adapter;

    @Override
    public final void onClick(View view) {
        // getAdapterPosition gives -1 while the holder has no bound position, as during layout
        // updates; such clicks are dropped.
        if (holder.getAdapterPosition() >= 0) {
            MoreAppsAdapter.OnItemClickListener listener = adapter.onClickListener;
            String link = adapter.moreAppsModel.data.get(holder.getAdapterPosition()).link;

            listener.onItemClick(link);
        }

    }

    public ItemClickListener(MoreAppsAdapter moreAppsAdapter, MoreAppsAdapter.MoreAppsViewHolder moreAppsViewHolder) {
        adapter = moreAppsAdapter;
        holder = moreAppsViewHolder;
    }
}
