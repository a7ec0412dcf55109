/*
 * Runs a brush-painting screen over an image whose path comes in the launching intent, with a
 * toolbar of five tools and a horizontal palette of shades. A toolbar click reaches
 * onStickerPaintActivityClick, which highlights the pressed tool through updateToolHighlight and
 * then forwards the action to the KtStickerPaintView. A palette tap in HairColorAdapter sets the
 * brush colour and moves the highlighted name. On done, the view's drawing cache is handed to a
 * BitmapSaveTask, whose callback returns the saved file path as the activity result and finishes;
 * onDestroy cancels a save still pending.
 */
package com.telrania.animalcamera.paint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;

import app.task.BitmapSaveTask;
import de.hdodenhof.circleimageview.CircleImageView;

public class StickerPaintActivity extends AppCompatActivity {

    /**
     * Parallel to thumbnailColors: index i in both arrays is the same shade, used here as the
     * brush colour and there as the swatch tint. The adapter indexes both arrays by position,
     * while its item count comes from the hair_color_names string array, so that array must hold
     * no more than these 20 entries.
     */
    public final int[] hairColors = new int[]{R.color.colorBrown,
            R.color.colorCoffee,
            R.color.colorMocha,
            R.color.colorPeanut,
            R.color.colorCarob,
            R.color.colorHickory,
            R.color.colorWood,
            R.color.colorPecan,
            R.color.colorWalnut,
            R.color.colorCaramel,
            R.color.colorGingerBread,
            R.color.colorSyrup,
            R.color.colorChocolate,
            R.color.colorTortilla,
            R.color.colorUmber,
            R.color.colorTawny,
            R.color.colorBrunette,
            R.color.colorCinnamon,
            R.color.colorPenny,
            R.color.colorCedar};
    public final int[] thumbnailColors = new int[]{R.color.colorBrownThumbnail,
            R.color.colorCoffeeThumbnail,
            R.color.colorMochaThumbnail,
            R.color.colorPeanutThumbnail,
            R.color.colorCarobThumbnail,
            R.color.colorHickoryThumbnail,
            R.color.colorWoodThumbnail,
            R.color.colorPecanThumbnail,
            R.color.colorWalnutThumbnail,
            R.color.colorCaramelThumbnail,
            R.color.colorGingerBreadThumbnail,
            R.color.colorSyrupThumbnail,
            R.color.colorChocolateThumbnail,
            R.color.colorTortillaThumbnail,
            R.color.colorUmberThumbnail,
            R.color.colorTawnyThumbnail,
            R.color.colorBrunetteThumbnail,
            R.color.colorCinnamonThumbnail,
            R.color.colorPennyThumbnail,
            R.color.colorCedarThumbnail};
    public RecyclerView hairColorsRecycler;
    public KtStickerPaintView paintView;
    public BitmapSaveTask saveTask;
    public ImageView undoImage,
            redoImage,
            singleModeImage,
            multiModeImage,
            doneImage;
    public TextView undoText,
            redoText,
            singleModeText,
            multiModeText,
            doneText;
    /**
     * Resolved ARGB values, not resource ids; they are filled in onCreate and must be set before
     * updateToolHighlight or the adapter's bind runs.
     */
    public int primaryColor,
            secondaryTextColor;

    /**
     * Resets all five tools to the secondary colour, then paints only the one whose layout id
     * matches; an id outside the switch leaves every tool unhighlighted. It needs the ten view
     * fields from onCreate to be assigned first.
     */
    public final void updateToolHighlight(final int id) {

        undoImage.setColorFilter(secondaryTextColor);
        redoImage.setColorFilter(secondaryTextColor);
        singleModeImage.setColorFilter(secondaryTextColor);
        multiModeImage.setColorFilter(secondaryTextColor);
        doneImage.setColorFilter(secondaryTextColor);

        undoText.setTextColor(secondaryTextColor);
        redoText.setTextColor(secondaryTextColor);
        singleModeText.setTextColor(secondaryTextColor);
        multiModeText.setTextColor(secondaryTextColor);
        doneText.setTextColor(secondaryTextColor);

        switch (id) {
            case R.id.ll_undo:
                undoImage.setColorFilter(primaryColor);
                undoText.setTextColor(primaryColor);
                break;
            case R.id.ll_redo:
                redoImage.setColorFilter(primaryColor);
                redoText.setTextColor(primaryColor);
                break;
            case R.id.ll_single_mode:
                singleModeImage.setColorFilter(primaryColor);
                singleModeText.setTextColor(primaryColor);
                break;
            case R.id.ll_multi_mode:
                multiModeImage.setColorFilter(primaryColor);
                multiModeText.setTextColor(primaryColor);
                break;
            case R.id.ll_done:
                doneImage.setColorFilter(primaryColor);
                doneText.setTextColor(primaryColor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_paint);

        primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
        secondaryTextColor = ContextCompat.getColor(this, R.color.colorSecondaryText);

        undoImage = (ImageView) findViewById(R.id.image_undo);
        redoImage = (ImageView) findViewById(R.id.image_redo);
        singleModeImage = (ImageView) findViewById(R.id.image_single_mode);
        multiModeImage = (ImageView) findViewById(R.id.image_multi_mode);
        doneImage = (ImageView) findViewById(R.id.image_done);
        undoText = (TextView) findViewById(R.id.text_undo);
        redoText = (TextView) findViewById(R.id.text_redo);
        singleModeText = (TextView) findViewById(R.id.text_single_mode);
        multiModeText = (TextView) findViewById(R.id.text_multi_mode);
        doneText = (TextView) findViewById(R.id.text_done);

        // Only colours change here; setMultiColorMode is not called at start.
        updateToolHighlight(R.id.ll_single_mode);

        hairColorsRecycler = (RecyclerView) findViewById(R.id.rv_hair_colors);
        hairColorsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hairColorsRecycler.setAdapter(new HairColorAdapter());

        paintView = (KtStickerPaintView) findViewById(R.id.sticker_paint_view);
        // With no extra nothing is drawn underneath; BitmapFactory.decodeFile returns null for a
        // file it cannot decode, and that null is passed to setBitmap as is.
        String filePath = getIntent().getStringExtra("android.intent.extra.IMAGE_PATH");
        if (filePath != null) {
            paintView.setBitmap(BitmapFactory.decodeFile(filePath));
        }
    }

    @Override
    public void onDestroy() {

        // saveTask stays null unless done was pressed, so the null check covers a screen closed
        // without saving.
        if (saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel(true);
        }

        // Detaching the adapter drops the palette's references to its item views and click lambdas
        // when the screen goes away.
        hairColorsRecycler.setAdapter(null);

        super.onDestroy();
    }

    /**
     * Every branch highlights the pressed tool first and then calls the matching paint view
     * method; ids not listed are ignored.
     */
    public void onStickerPaintActivityClick(final View view) {

        switch (view.getId()) {

            case R.id.ll_undo:
                updateToolHighlight(R.id.ll_undo);
                paintView.undo();
                break;

            case R.id.ll_redo:
                updateToolHighlight(R.id.ll_redo);
                paintView.redo();
                break;

            case R.id.ll_single_mode:
                updateToolHighlight(R.id.ll_single_mode);
                paintView.setMultiColorMode(false);
                break;

            case R.id.ll_multi_mode:
                updateToolHighlight(R.id.ll_multi_mode);
                paintView.setMultiColorMode(true);
                break;

            case R.id.ll_done:
                updateToolHighlight(R.id.ll_done);

                // Brush visibility is switched off and the drawing cache enabled before
                // getDrawingCache is read below, so both must stay in this order.
                paintView.setBrushVisibility(false);
                paintView.setDrawingCacheEnabled(true);

                // The callback sends the saved path back under the same extra key this screen
                // reads its input from, with RESULT_OK, then closes the screen. Each done tap
                // replaces saveTask, so onDestroy can cancel only the latest task.
                saveTask = new BitmapSaveTask(this, "other", filePath -> {
                    final Intent i = new Intent();
                    i.putExtra("android.intent.extra.IMAGE_PATH", filePath);
                    setResult(RESULT_OK, i);
                    finish();
                });
                saveTask.execute(Bitmap.createBitmap(paintView.getDrawingCache()));
                break;

            default:
                break;
        }
    }

    /**
     * selectedPosition starts at 0, so the first name is highlighted at launch even though the
     * adapter sets no brush colour until a tap.
     */
    private class HairColorAdapter extends RecyclerView.Adapter<HairColorAdapter.ColorViewHolder> {

        /**
         * Read when the adapter is built in onCreate, after setContentView; its length is the item
         * count.
         */
        public final String[] colorNames = getResources().getStringArray(R.array.hair_color_names);
        public int selectedPosition = 0;

        HairColorAdapter() {
        }

        @Override
        public ColorViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ColorViewHolder(getLayoutInflater().inflate(R.layout.item_rv_hair_colors, parent, false));
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {

            // SCREEN blends the thumbnail shade over the circle image rather than replacing its
            // pixels.
            holder.colorCircle.setColorFilter(ContextCompat.getColor(StickerPaintActivity.this, thumbnailColors[position]), PorterDuff.Mode.SCREEN);
            holder.nameText.setText(colorNames[position]);

            // The listener reads getAdapterPosition at tap time instead of the bound position, so
            // it picks the shade the holder shows when tapped even if it was rebound since.
            holder.layout.setOnClickListener(v -> {
                paintView.setBrushColor(ContextCompat.getColor(StickerPaintActivity.this, hairColors[holder.getAdapterPosition()]));
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every item is what clears the old highlight: after a tap on item 3,
                // the earlier item's name goes back to the secondary colour and only item 3 gets
                // primaryColor.
                notifyDataSetChanged();
            });

            holder.nameText.setTextColor(selectedPosition == position ? primaryColor : secondaryTextColor);
        }

        @Override
        public int getItemCount() {
            return colorNames.length;
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {

            public final LinearLayout layout;
            public final CircleImageView colorCircle;
            public final TextView nameText;

            public ColorViewHolder(final View itemView) {

                super(itemView);

                // These ids must exist in item_rv_hair_colors or the casts receive null.
                layout = (LinearLayout) itemView.findViewById(R.id.ll);
                colorCircle = (CircleImageView) itemView.findViewById(R.id.civ_hair_color);
                nameText = (TextView) itemView.findViewById(R.id.text_name);
            }
        }
    }
}
