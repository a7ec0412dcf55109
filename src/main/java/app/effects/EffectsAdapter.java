/*
 * Shows the effect thumbnails from ImageResources, each with a name label, and highlights one
 * selected item. Binding looks up the thumbnail and the name by position. A tap on a thumbnail
 * reports its position to the EffectClickListener, records it as selected and rebinds every row so
 * the highlight moves to the tapped item.
 */
package app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;

import image.process.ImageResources;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.EffectViewHolder>{

    public final LayoutInflater inflater;
     public final EffectClickListener listener;

    /**
     * Labels are read by position alongside the ImageResources effects array, so position 0 is
     * shown as None.
     */
    public final String[] effectNames = {"None","Aimei","Danhuan","Danlan","Fugu","Gaoleng","Huijiu","Jiaopian","Keai","Lomo","Moren","NuanXin",
             "Qingxin","Rixi","Wennuan","Curves1","Curves2","Curves3","Aqua","Arrow","Berry","Green","Mixed","Yellow","Zebra"};

    /**
     * Index of the highlighted item; it starts at 0, so the first item is highlighted before any
     * tap.
     */
    public int selectedPosition = 0;

     public EffectsAdapter(LayoutInflater inflater, EffectClickListener listener) {
         this.inflater = inflater;
         this.listener = listener;
     }


    public interface EffectClickListener{
        void onEffectClick(int position);
      }
    @NonNull
    @Override
    public EffectsAdapter.EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectsAdapter.EffectViewHolder(inflater.inflate(R.layout.item_effects,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsAdapter.EffectViewHolder holder, int position) {
         holder.image.setImageResource(ImageResources.instance.getEffects()[position]);
         holder.text.setText(effectNames[position]);
         holder.image.setOnClickListener(v-> {

             listener.onEffectClick(holder.getAdapterPosition());
             // The listener is called before the selection changes; notifyDataSetChanged then
             // rebinds all rows so the old item loses its background and the new one gains it.
             selectedPosition = holder.getAdapterPosition();
             notifyDataSetChanged();
         });
         // Resource 0 clears the background, so a reused row does not keep an old highlight.
         holder.background.setBackgroundResource(selectedPosition==position?R.drawable.background_item_my_emojis:0);

    }

    @Override
    public int getItemCount() {
        // The item count comes from the thumbnail array, not from effectNames.
        return ImageResources.instance.getEffects().length;
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView text;
        public final ImageView background;


        public EffectViewHolder(@NonNull View v) {
            super(v);
            image = v.findViewById(R.id.image_rv_effects);
            text = v.findViewById(R.id.text_rv_effects);
            background = v.findViewById(R.id.image_bg_rv_effects);
        }


    }
}
