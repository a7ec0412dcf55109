/*
 * Shows a crop screen for an image file passed by path, with a vertical list of preset aspect
 * ratios and back, done, flip and rotate controls whose clicks go to CustomCropClickListener with
 * a numeric code. The activity implements the CropView callbacks for its presenter, which is built
 * with this activity, covering progress, toasts and onImageSaved, where saveMode from the
 * launching intent decides the next screen. Ratio rows come from three parallel arrays indexed by
 * adapter position, and selectedRatio marks the highlighted row. On destroy a still-running task
 * held by the presenter is cancelled.
 */
package com.telrania.animalcamera.crop;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.edit.EditActivity;
import com.telrania.animalcamera.effects.EffectsActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.telrania.animalcamera.dialog.LoadingDialog;
import app.effects.ui.CancelOnClickListener;
import app.crop.presenter.CustomCropPresenter;
import app.effects.ui.FinishOnClickListener;
import app.crop.presenter.RatioClickListener;

import image.process.ImageResources;
import unnamed.CustomCropClickListener;

public final class CustomCropActivity extends AppCompatActivity implements CustomCropPresenter.CropView {
  /**
   * Icons, ratio values and labels are parallel arrays of 24 entries matched by index, e.g.
   * position 6 gives img_crop_16_9, {16, 9} and "16:9". getItemCount uses ratioValues.length, so
   * all three must keep the same length or binding goes out of bounds. Index 0 is the Reset entry.
   */
  public final int[] ratioIcons = {
      R.drawable.ic_rotate_left, R.drawable.img_crop_3_2, R.drawable.img_crop_4_3, R.drawable.img_crop_5_3, R.drawable.img_crop_5_4,
      R.drawable.img_crop_6_4, R.drawable.img_crop_16_9, R.drawable.img_crop_9_16, R.drawable.img_crop_4_6, R.drawable.img_crop_4_5,
      R.drawable.img_crop_3_5, R.drawable.img_crop_3_4, R.drawable.img_crop_2_3, R.drawable.img_crop_profile_picture,
      R.drawable.img_crop_facebook, R.drawable.img_crop_facebook, R.drawable.img_crop_twiter, R.drawable.img_crop_twiter,
      R.drawable.img_crop_instagram, R.drawable.img_crop_instagram, R.drawable.img_crop_pinterst, R.drawable.img_crop_snapchat,
      R.drawable.img_crop_linkedin, R.drawable.img_crop_youtube
  };

  /**
   * Width and height pairs. Several presets share a pair, such as {9, 16} at positions 7, 18 and
   * 21.
   */
  public final int[][] ratioValues = {
      {3, 2}, {3, 2}, {4, 3}, {5, 3}, {5, 4}, {6, 4}, {16, 9}, {9, 16}, {4, 6}, {4, 5}, {3, 5}, {3, 4}, {2, 3}, {1, 1}, {8, 3}, {19, 10},
      {1, 1}, {16, 9}, {9, 16}, {4, 5}, {2, 3}, {9, 16}, {19, 10}, {16, 9}
  };

  /**
   * A "\n" in a label breaks it onto two lines in the row's TextView.
   */
  public final String[] ratioLabels = {
      "Reset", "3:2", "4:3", "5:3", "5:4", "6:4", "16:9", "9:16", "4:6", "4:5", "3:5", "3:4", "2:3", "Profile\npicture", "Facebook\nCover",
      "Facebook\nPost", "Twitter\nBackground", "Twitter\nPost", "Instagram\nStory", "Instagram\nPost", "PinInterest\nPost", "Snapchat\nPost",
      "Linkedin\nPost", "Youtube\nVideo"
  };

  public CropImageView mCropView;
  public RecyclerView mRatioRecyclerView;
  public ImageView mIvBack;
  public ImageView mIvForward;
  public LinearLayout mLlRotateRight;
  public LinearLayout mLlRotateLeft;
  public LinearLayout mLlFlip;
  /**
   * Read from the launching intent (default 1) and checked in onImageSaved to pick where the
   * cropped result goes.
   */
  public int saveMode = 1;
  public LoadingDialog mProgressDialog;
  /**
   * Constructed with this activity as a field initializer, before onCreate has bound any views.
   */
  public final CustomCropPresenter presenter = new CustomCropPresenter(this);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_crop);

    mCropView = findViewById(R.id.crop_view);
    mRatioRecyclerView = findViewById(R.id.ratio_recycler);
    mIvBack = findViewById(R.id.iv_back);
    mIvForward = findViewById(R.id.iv_done);
    mLlFlip = findViewById(R.id.ll_flip);
    mLlRotateLeft = findViewById(R.id.ll_rotate_left);
    mLlRotateRight = findViewById(R.id.ll_rotate_right);
    final String imagePath = getIntent().getStringExtra("android.intent.extra.IMAGE_PATH");
    saveMode = getIntent().getIntExtra("android.intent.extra.SAVE_MODE", 1);
    // finish() only schedules closing, so the rest of onCreate still runs. The adapter, listeners
    // and dialog are therefore still set for onDestroy when no path was given.
    if (imagePath != null) {
      mCropView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
      mCropView.setGuidelines(CropImageView.Guidelines.ON);
    } else {
      finish();
    }
    mRatioRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    mRatioRecyclerView.setAdapter(new CropRatioAdapter());
    // Each control gets the same listener type with its own code from 0 to 4, which tells the
    // listener which control was clicked.
    mIvBack.setOnClickListener(new CustomCropClickListener(0, this));
    mIvForward.setOnClickListener(new CustomCropClickListener(1, this));
    mLlFlip.setOnClickListener(new CustomCropClickListener(2, this));
    mLlRotateLeft.setOnClickListener(new CustomCropClickListener(3, this));
    mLlRotateRight.setOnClickListener(new CustomCropClickListener(4, this));
    mProgressDialog = new LoadingDialog(this);
    // The dialog is not cancelable, so the user cannot dismiss it while progress is shown.
    mProgressDialog.setCancelable(false);
  }

  public final class CropRatioAdapter extends RecyclerView.Adapter {
    public final int primaryColor;
    public final int secondaryTextColor;

    /**
     * Icon and label come from the arrays by adapter position, while highlighting compares
     * selectedRatio with the bound position. A match gets the primary colour and the selected
     * background, and every other row gets the secondary colour and the border.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      RatioViewHolder ratioViewHolder = (RatioViewHolder) holder;
      ratioViewHolder.icon.setImageResource(ratioIcons[ratioViewHolder.getAdapterPosition()]);
      ratioViewHolder.getLabel().setText(ratioLabels[ratioViewHolder.getAdapterPosition()]);
      // A new listener is made on every bind, tied to this adapter and the current holder.
      ratioViewHolder.icon.setOnClickListener(new RatioClickListener(this, ratioViewHolder));
      ratioViewHolder.getLabel().setTextColor(selectedRatio == position ? primaryColor : secondaryTextColor);
      ratioViewHolder.icon.setColorFilter(selectedRatio == position ? primaryColor : secondaryTextColor);
      ratioViewHolder.icon.setBackgroundResource(selectedRatio == position ? R.drawable.bg_crop_selected : R.drawable.border_edittext);
    }

    @Override public int getItemCount() {
      return ratioValues.length;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RatioViewHolder(getLayoutInflater().inflate(R.layout.ratio_row_layout, parent, false));
    }

    /**
     * The colours are resolved once here rather than on every bind.
     */
    public CropRatioAdapter() {
      primaryColor = ContextCompat.getColor(CustomCropActivity.this, R.color.colorPrimary);
      secondaryTextColor = ContextCompat.getColor(CustomCropActivity.this, R.color.colorSecondaryText);
    }

    public final class RatioViewHolder extends RecyclerView.ViewHolder {
      public final ImageView icon;
      public final TextView text;

      public RatioViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.ratio_icon);
        this.text = itemView.findViewById(R.id.ratio_text);
      }

      public final TextView getLabel() {
        return this.text;
      }
    }
  }

  @Override public void onDestroy() {
    mRatioRecyclerView.setAdapter(null);
    // Hide any progress and cancel a save task that is still running
    presenter.view.hideProgress();
    AsyncTask task = presenter.task;
    if (task != null && !task.isCancelled()) {
      task.cancel(true);
    }
    super.onDestroy();
  }

  /**
   * Dismissing first means a call made while the dialog is up sets the new message and shows the
   * dialog again, instead of calling show on a dialog that is already visible.
   */
  @Override public void showProgress(String message) {
    if (mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    mProgressDialog.message = message;
    mProgressDialog.show();
  }

  @Override public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override public void onBackPressed() {
    // Asks before leaving. setCancelable(false) means only the Exit or Cancel button closes the
    // dialog, and Exit passes this activity to FinishOnClickListener.
    new AlertDialog.Builder(this).setTitle("Are you sure want to exit?").setMessage("All of the changes will lost!").setCancelable(false).setPositiveButton("Exit", new FinishOnClickListener(this)).setNegativeButton("Cancel", CancelOnClickListener.INSTANCE).create().show();
  }

  @Override public void onImageSaved(String path) {
    // Mode 1 opens EditActivity and forwards the mode, resource id, URL, X, Y, width and height
    // extras from the launching intent, with defaults where they are absent. Mode 2 opens
    // EffectsActivity, and mode 3 returns the path to the caller with RESULT_OK. Each of these
    // modes finishes this screen, and any other mode leaves it open.
    switch (saveMode) {
      case 1:
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("android.intent.extra.MODE", getIntent().getIntExtra("android.intent.extra.MODE", 1));
        intent.putExtra("android.intent.extra.IMAGE_PATH", path);
        // When the launcher gave no resource id, this falls back to the first entry of
        // ImageResources' frames.
        intent.putExtra("android.intent.extra.RES_ID", getIntent().getIntExtra("android.intent.extra.RES_ID", ImageResources.instance.getFrames()[0]));
        intent.putExtra("android.intent.extra.URL", getIntent().getStringExtra("android.intent.extra.URL"));
        intent.putExtra("android.intent.extra.X", getIntent().getIntExtra("android.intent.extra.X", 0));
        intent.putExtra("android.intent.extra.Y", getIntent().getIntExtra("android.intent.extra.Y", 0));
        intent.putExtra("android.intent.extra.WIDTH ", getIntent().getIntExtra("android.intent.extra.WIDTH ", 0));
        intent.putExtra("android.intent.extra.HEIGHT", getIntent().getIntExtra("android.intent.extra.HEIGHT", 0));
        startActivity(intent);
        finish();
        return;
      case 2:
        startActivity(new Intent(this, EffectsActivity.class).putExtra("android.intent.extra.IMAGE_PATH", path));
        finish();
        return;
      case 3:
        setResult(RESULT_OK, new Intent().putExtra("android.intent.extra.IMAGE_PATH", path));
        finish();
        return;
      default:
        return;
    }
  }

  /**
   * -1 matches no adapter position, so no row is highlighted until this is set.
   */
  public int selectedRatio = -1;

  /**
   * These static accessors give outside code the crop view and the presenter of a given activity.
   */
  public static final CropImageView getCropView(CustomCropActivity a) {
    return a.mCropView;
  }

  public static final CustomCropPresenter getPresenter(CustomCropActivity a) {
    return a.presenter;
  }

  /**
   * The dialog is only dismissed when it is showing, so calling this twice, or before any show,
   * does nothing.
   */
  @Override public void hideProgress() {
    if (mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }
}
