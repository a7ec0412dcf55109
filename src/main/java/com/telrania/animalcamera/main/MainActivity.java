/*
 * Runs the home screen: it wires the entry buttons, initialises mobile ads and loads an
 * interstitial, and asks MainPresenter for three lists. The presenter reports back through the
 * MainView callbacks. Ad apps start a Handler loop with adsRunnable, more apps fill the
 * four-column grid, and the exit list is stored for the exit dialog. Back press shows that dialog
 * only when online and a list has arrived. onDestroy cancels every loader and pending callback
 * before the views go away. The static methods at the end read or change this activity's fields
 * and call its private-feeling helpers for code outside the class.
 */
package com.telrania.animalcamera.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.frames.FramesActivity;

import app.animal.camera.data.api.AdAppsLoader;
import app.animal.camera.data.api.MoreAppsLoader;
import app.animal.camera.data.model.AdAppsModel;
import app.photo.editor.data.model.MoreAppsModel;
import app.animal.camera.main.AdsRunnable;
import app.animal.camera.main.InterstitialListener;
import app.animal.camera.main.MainPresenter;
import app.animal.camera.main.PlayStoreClickListener;
import ui.moreapps.MoreAppsAdapter;
import image.process.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import unnamed.MainActivityClickListener;
import unnamed.MainDialogClickListener;

import java.util.HashMap;

import retrofit2.Call;

public final class MainActivity extends AppCompatActivity implements MainPresenter.MainView {

    public MainPresenter presenter;

    public MoreAppsModel moreAppsModel;

    public NetworkUtils networkUtils;

    public Dialog exitDialog;

    public RecyclerView rvExit;

    public RecyclerView rvMoreApps;

    public Handler handler;
    /**
     * Single runnable instance, so the same object can be removed from the handler in onDestroy.
     */
    public final AdsRunnable adsRunnable = new AdsRunnable(this);
    public AdAppsModel adAppsModel;
    /**
     * Position counters kept here, read and written only through the static accessors below.
     */
    public int adIndex;
    public int moreAppsIndex;

    public InterstitialAd interstitialAd;

    public HashMap viewCache;

    /**
     * Passed to FramesActivity as MODE, where 1 opens frames and any other value opens
     * backgrounds.
     */
    public int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String appId = getResources().getString(R.string.admob_app_id);
        // Initialises mobile ads with the app id from resources before the interstitial below is
        // created.
        MobileAds.initialize(this, appId);

        presenter = new MainPresenter(this);

        networkUtils = new NetworkUtils();

        // Makes the first container one third of the screen width tall; for example, a 1080 px
        // wide screen gives a 360 px high row.
        int h = getResources().getDisplayMetrics().widthPixels/3;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h);
        ((LinearLayout)findViewCached(R.id.ll_container_first)).setLayoutParams(llp);

        // The integer tells the shared listener class which of the three buttons was tapped.
        findViewCached(R.id.iv_animal_camera).setOnClickListener(new MainActivityClickListener(0, this));
        findViewCached(R.id.iv_collage_maker).setOnClickListener(new MainActivityClickListener(1, this));
        findViewCached(R.id.iv_ad).setOnClickListener(new MainActivityClickListener(2, this));

        exitDialog = new Dialog(this);

        rvMoreApps = findViewById(R.id.rv_more_apps);
        // Turned off so the grid scrolls together with its enclosing layout instead of on its own.
        rvMoreApps.setNestedScrollingEnabled(false);
        rvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));

        // All three requests run in parallel; their results arrive later through the MainView
        // callbacks.
        presenter.loadAdApps();

        presenter.loadMoreApps();

        presenter.loadExitApps();

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_mob_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd; the ad is only loaded here and shown elsewhere.
        interstitialAd.setAdListener(new InterstitialListener(this));

        if (!networkUtils.isConnected(this)) {
            showToast("please enable internet for more cool apps");
        }
    }

    @Override
    public void onDestroy() {
        // Stop all pending presenter requests
        MoreAppsLoader moreAppsLoader = presenter.moreAppsLoader;
        // Each loader may be null if its load never started, so each is checked before it is
        // cancelled.
        if (moreAppsLoader != null) {
            moreAppsLoader.cancel();
        }
        MoreAppsLoader exitAppsLoader = presenter.exitAppsLoader;
        if (exitAppsLoader != null) {
            exitAppsLoader.cancel();
        }
        AdAppsLoader adAppsLoader = presenter.adAppsLoader;
        if (adAppsLoader != null) {
            adAppsLoader.callback.clear();
            Call<AdAppsModel> call = adAppsLoader.call;
            if (call != null) {
                call.cancel();
            }
        }

        // handler exists only after onAdAppsLoaded; removing adsRunnable stops the repeating ad
        // loop from touching this activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacks(adsRunnable);
        }

        if (rvExit != null) {
            rvExit.setAdapter(null);
        }

        rvMoreApps.setAdapter(null);
        // Dismissing the dialog before super.onDestroy keeps its window from outliving the
        // activity.
        exitDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onAdAppsLoaded(AdAppsModel adAppsModel) {
        this.adAppsModel = adAppsModel;

        // A zero delay still posts the runnable, so it runs on a later turn of the main looper
        // rather than inside this callback.
        handler = new Handler();
        handler.postDelayed(adsRunnable, 0);
    }

    @Override
    public void onMoreAppsLoaded(MoreAppsModel moreAppsModel) {
        this.moreAppsModel = moreAppsModel;
    }

    @Override
    public void showMoreApps(MoreAppsModel moreAppsModel) {
        // Shows the grid without a network check; the click listener receives this activity for
        // opening the store.
        rvMoreApps.setAdapter(new MoreAppsAdapter(this, this.getLayoutInflater(),
                moreAppsModel, R.layout.item_rv_more_apps_preview,
                false, new PlayStoreClickListener(this)));
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public View findViewCached(int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View rtrn = (View)this.viewCache.get(id);

        if (rtrn == null) {
            rtrn = findViewById(id);
            viewCache.put(id, rtrn);
        }

        return rtrn;
    }

    /**
     * Restricting the intent to the Play Store package makes startActivity throw
     * ActivityNotFoundException when that app is absent, which is turned into a toast instead of a
     * crash.
     */
    public final void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (ActivityNotFoundException ign) {
            showToast("Unable to find play store app");
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown only when online and the exit list has loaded; otherwise back
        // behaves as normal and closes the activity.
        if (networkUtils.isConnected(this) && moreAppsModel != null) {
            // The content view and adapter are rebuilt on every back press, so the dialog always
            // reflects the latest moreAppsModel.
            exitDialog.setContentView(R.layout.dialog_exit);
            // Not cancelable, so the exit and cancel buttons are the only ways to close it.
            exitDialog.setCancelable(false);

            rvExit = exitDialog.findViewById(R.id.rvExit);
            if (rvExit != null) {
                rvExit.setLayoutManager(new GridLayoutManager(this, 3));
            }
            if (rvExit != null) {
                rvExit.setAdapter(new MoreAppsAdapter(this, getLayoutInflater(), moreAppsModel,
                        R.layout.item_rv_more_apps_preview, false, new PlayStoreClickListener(this)));
            }

            exitDialog.findViewById(R.id.tv_exit).setOnClickListener(new MainDialogClickListener(0, this));

            exitDialog.findViewById(R.id.tv_cancel).setOnClickListener(new MainDialogClickListener(1, this));

            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, focus is given back to the camera button through its parent.
        findViewCached(R.id.iv_animal_camera).getParent().requestChildFocus(findViewCached(R.id.iv_animal_camera),
                findViewCached(R.id.iv_animal_camera));
    }

    public final void openFrames() {
        // mode defaults to 1 (frames) unless setSelectedOption changed it beforehand.
        startActivity(new Intent(this, FramesActivity.class).putExtra("android.intent.extra.MODE", mode));
    }

    /**
     * Static pass-throughs that take the activity as their first argument, letting code outside
     * the class read or change its fields and call its methods.
     */
    public static final int getAdIndex(MainActivity mainActivity) {
        return mainActivity.adIndex;
    }

    public static final void setAdIndex(MainActivity mainActivity, int adIndex) {
        mainActivity.adIndex = adIndex;
    }

    public static final void launchPlayStore(MainActivity mainActivity, String packageName) {
        mainActivity.openPlayStore(packageName);
    }

    public static final AdAppsModel getAdAppsModel(MainActivity mainActivity) {
        return mainActivity.adAppsModel;
    }

    /**
     * Must run before openSelectedOption so the chosen mode reaches FramesActivity.
     */
    public static final void setSelectedOption(MainActivity mainActivity, int mode) {
        mainActivity.mode = mode;
    }

    public static final void showMessage(MainActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static final Dialog getExitDialog(MainActivity mainActivity) {
        return mainActivity.exitDialog;
    }

    public static final int getMoreAppsIndex(MainActivity mainActivity) {
        return mainActivity.moreAppsIndex;
    }

    public static final void setMoreAppsIndex(MainActivity mainActivity, int moreAppsIndex) {
        mainActivity.moreAppsIndex = moreAppsIndex;
    }

    public static final void openSelectedOption(MainActivity mainActivity) {
        mainActivity.openFrames();
    }

    public static final Handler getHandler(MainActivity mainActivity) {
        return mainActivity.handler;
    }

    public static final InterstitialAd getInterstitialAd(MainActivity mainActivity) {
        return mainActivity.interstitialAd;
    }

    public static final NetworkUtils getNetworkUtils(MainActivity mainActivity) {
        return mainActivity.networkUtils;
    }
}
