/*
 * Decodes the photo from the IMAGE_PATH extra and hands it, with the ImageView, to gpuImage. A
 * horizontal list offers the effects through FilterSelectListener. The static accessors give
 * outside classes the gpuImage, the filter list and the interstitial through the activity.
 * processImage saves gpuImage's output with BitmapSaveTask. The activity is also the
 * ProcessResultListener, so onImageProcessed either opens ShareActivity with the saved path or
 * shows an error dialog. Leaving the screen with back always goes through a confirm dialog.
 */
package com.telrania.animalcamera.effects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrania.animalcamera.R;
import com.telrania.animalcamera.share.ShareActivity;

import app.effects.EffectsAdapter;
import app.effects.ui.ActivityCompleteTask;
import app.effects.ui.CancelOnClickListener;
import app.effects.ui.EffectsPresenter;
import app.effects.ui.FilterSelectListener;
import app.effects.ui.FinishOnClickListener;
import app.task.BitmapSaveTask;
import f.a.a.a.a.b_2;
import image.process.FilterType;
import unnamed.EffectsClickListener;

import static image.process.FilterType.*;

/**
 * Shows the cropped photo (IMAGE_PATH) with the 25 effects; Next saves the photo with the chosen
 * effect and opens the share screen.
 */
public class EffectsActivity extends AppCompatActivity implements EffectsPresenter.EffectsView, BitmapSaveTask.ProcessResultListener {

    /** The effects after "None", in the order of EffectsAdapter's names. */
    public final FilterType[] filters = {AIMEI, DANHUANG, DANLAN, FUGU, GAOLENG, HUAIJIU, JIAOPIAN, KEAI, LOMO,
            MORENJIAQIANG, NUANXIN, QINGXIN, RIXI, WENNUAN, CURVES01, CURVES02, CURVES03, AQUA, ARROW, BERRY, GREEN,
            MIXED, YELLOW, ZEEBRA};
    public final b_2 gpuImage = new b_2();
    public EffectsPresenter presenter;
    public EffectsAdapter adapter;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        // The activity is the presenter's view and receives refresh, warnings, toasts and errors.
        presenter = new EffectsPresenter(this);
        gpuImage.a((ImageView) findViewById(R.id.image_effects));
        gpuImage.a(BitmapFactory.decodeFile(getIntent().getStringExtra("android.intent.extra.IMAGE_PATH")));
        RecyclerView list = findViewById(R.id.rv_effects);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Selections reach the activity through FilterSelectListener, which holds it.
        adapter = new EffectsAdapter(getLayoutInflater(), new FilterSelectListener(this));
        list.setAdapter(adapter);
        // One listener class serves both buttons, told apart by its first argument.
        findViewById(R.id.text_back).setOnClickListener(new EffectsClickListener(0, this));
        findViewById(R.id.text_next).setOnClickListener(new EffectsClickListener(1, this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_mob_full));
        // The ad starts loading at creation so it has time to be ready before the user leaves this
        // screen.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new ActivityCompleteTask(this));
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so only Exit or Cancel closes the dialog; back alone never finishes the
        // activity.
        new AlertDialog.Builder(this).setTitle("Are you sure want to exit?").setMessage("All of the changes will lost!").setCancelable(false).setPositiveButton("Exit", new FinishOnClickListener(this)).setNegativeButton("Cancel", CancelOnClickListener.INSTANCE).create().show();
    }

    @Override
    public void onImageProcessed(String path) {
        // A null path means the save failed; the user stays here with an error dialog.
        if (path == null) {
            showError("failed to process image");
            return;
        }
        // The saved file is passed on under the same extra key this activity reads its input from.
        startActivity(new Intent(this, ShareActivity.class).putExtra("android.intent.extra.IMAGE_PATH", path));
    }

    @Override
    public void refresh() {
        // Redraws every item, for example to move the selection mark.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWarning(String warning) {
        // A null listener still lets OK dismiss the dialog.
        new AlertDialog.Builder(this).setTitle("Warning").setMessage(warning).setPositiveButton("OK", null).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        new AlertDialog.Builder(this).setTitle("Error").setMessage(error).setPositiveButton("OK", null).show();
    }

    /**
     * The static accessors take the activity as a parameter instead of being instance getters.
     */
    public static final b_2 getGpuImage(EffectsActivity activity) {
        return activity.gpuImage;
    }

    public static final FilterType[] getFilters(EffectsActivity activity) {
        return activity.filters;
    }

    public static final InterstitialAd getInterstitialAd(EffectsActivity activity) {
        return activity.interstitialAd;
    }

    /** Saves the photo with the chosen effect, then opens the share screen with it. */
    public static final void processImage(EffectsActivity activity) {
        // The activity is both the context and the ProcessResultListener, so the result comes back
        // in onImageProcessed.
        new BitmapSaveTask(activity, "main", activity).execute(activity.gpuImage.b());
    }
}
