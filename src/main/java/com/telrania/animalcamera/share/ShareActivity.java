/*
 * Shows the share screen for a finished image whose path comes in the launching intent: share
 * buttons, a grid of other apps loaded through MoreAppsPresenter, a native ad when online, and a
 * one-time rating dialog on the first visit. The four share buttons and the dialog's two labels
 * get indexed click listeners, and the static helpers below take the activity as a parameter so
 * code outside the class can reach its members. The shared preference key "count" tracks whether
 * the dialog was marked shown. Views are looked up once and kept in viewCache by getCachedView.
 * onDestroy detaches the list, dismisses the dialog, destroys the ad and cancels the app-list
 * load.
 */
package com.telrania.animalcamera.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.w.O;

import com.telrania.animalcamera.R;
import com.facebook.G;
import com.facebook.L;
import com.facebook.e.X;
import com.facebook.g.b.A;
import com.facebook.g.b.k;
import com.facebook.g.b.r;
import com.facebook.g.b.t;
import com.facebook.g.b.y;
import com.facebook.g.d_2;
import com.facebook.g.f_2;
import com.facebook.g.n;
import com.facebook.q;

import ui.moreapps.MoreAppsAdapter;
import app.loading.Loader;
import app.photo.editor.data.model.MoreAppsModel;
import image.process.NetworkUtils;
import app.effects.ui.CancelOnClickListener;
import app.effects.ui.FinishOnClickListener;
import app.common.core.share.MoreAppsClickListener;
import app.common.core.share.MoreAppsPresenter;
import app.frames.EmptyLoadListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

import unnamed.ShareActionClickListener;
import unnamed.ShareSuggestionClickListener;

public final class ShareActivity extends AppCompatActivity implements MoreAppsPresenter.MoreAppsView {

    /**
     * Built with this activity as its view, so its load result comes back through
     * onMoreAppsLoaded.
     */
    public final MoreAppsPresenter morePresenter = new MoreAppsPresenter(this);
    /**
     * Raw map from Integer view id to View, created lazily by getCachedView.
     */
    public HashMap viewCache;
    public RecyclerView moreAppsRecycler;
    public Loader nativeAdView;
    public String imagePath;
    public NetworkUtils networkUtils;
    public Dialog ratingDialog;
    public SharedPreferences preferences;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imagePath = getIntent().getStringExtra("android.intent.extra.IMAGE_PATH");

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        ((ImageView) findViewById(R.id.iv_more)).startAnimation(animation);

        // getPreferences gives a preferences file private to this activity, so the "count" flag is
        // not shared with other screens.
        preferences = getPreferences(Context.MODE_PRIVATE);

        // "count" stays 0 until markRatingShown writes 1, so the dialog appears on each visit
        // until then. It is not cancelable, so only its own click handlers or onDestroy close it.
        if (null != preferences && preferences.getInt("count", 0) == 0) {

            ratingDialog = new Dialog(this);
            ratingDialog.setContentView(R.layout.dialog_rating);
            ratingDialog.setCancelable(false);
            ratingDialog.show();

            final TextView suggestions = (TextView) ratingDialog.findViewById(R.id.tv_suggestions);

            // Indexes 0 and 1 let one listener class tell the suggestions label from the rating
            // label.
            if (null != suggestions) suggestions.setOnClickListener(new ShareSuggestionClickListener(0, this));

            final TextView rating = (TextView) ratingDialog.findViewById(R.id.tv_rating);

            if (null != rating) rating.setOnClickListener(new ShareSuggestionClickListener(1, this));
        }

        // Indexes 0 to 3 pick which action each ShareActionClickListener runs for its button.
        getCachedView(R.id.ll_facebook).setOnClickListener(new ShareActionClickListener(0, this));
        getCachedView(R.id.ll_instagram).setOnClickListener(new ShareActionClickListener(1, this));
        getCachedView(R.id.ll_share).setOnClickListener(new ShareActionClickListener(2, this));
        getCachedView(R.id.ll_more).setOnClickListener(new ShareActionClickListener(3, this));

        moreAppsRecycler = (RecyclerView) findViewById(R.id.rv_more_apps);
        moreAppsRecycler.setNestedScrollingEnabled(false);
        // Six columns per row; nested scrolling is off so the grid scrolls with the surrounding
        // layout instead of on its own.
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(this, 6));

        // The result arrives later through onMoreAppsLoaded, which fills the adapter; until then
        // the grid stays empty.
        morePresenter.loadMoreApps();

        // Load the native ad.
        networkUtils = new NetworkUtils();
        // Offline, no ad is requested and the no-internet label is shown instead; onMoreAppsLoaded
        // hides the same label if the app list still arrives.
        if (networkUtils.isConnected(this)) {

            final LinearLayout layout = (LinearLayout) getCachedView(R.id.ll_native_ad_share);
            final String adHubStartId = getResources().getString(R.string.ad_mob_share_native);

            nativeAdView = new Loader(this, layout, adHubStartId, new EmptyLoadListener());
        } else {
            final TextView noInternet = (TextView) getCachedView(R.id.tv_no_internet);
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        // super.onDestroy runs first here, yet the fields used below are still set, so the cleanup
        // that follows works on them.
        super.onDestroy();

        moreAppsRecycler.setAdapter(null);
        if (null != ratingDialog) ratingDialog.dismiss();

        // nativeAdView is null when the activity was created offline.
        if (null != nativeAdView) {
            final UnifiedNativeAd nativeAd = nativeAdView.nativeAd;
            if (null != nativeAd) {

                nativeAd.destroy();
            }
        }

        // moreAppsLoader is null when no load was started, so cancel is only called on a live
        // loader.
        if (null != morePresenter.moreAppsLoader) morePresenter.moreAppsLoader.cancel();
    }

    @Override
    public void onMoreAppsLoaded(final MoreAppsModel moreAppsModel) {

        // The label shown for offline launch is hidden as soon as the list arrives.
        final TextView noInternet = (TextView) getCachedView(R.id.tv_no_internet);
        noInternet.setVisibility(View.GONE);

        moreAppsRecycler.setAdapter(new MoreAppsAdapter(
                this,
                getLayoutInflater(),
                moreAppsModel,
                R.layout.item_rv_more_apps_preview,
                false,
                new MoreAppsClickListener(this)
        ));
    }

    @Override
    public void onBackPressed() {

        // Back does not close the screen directly: only the dialog's Exit button finishes it, and
        // Cancel leaves the screen as it is.
        new AlertDialog.Builder(this)
                .setTitle("Are you sure want to exit?")
                .setMessage("All of the changes will lost..!")
                .setCancelable(false)
                .setPositiveButton("Exit", new FinishOnClickListener(this))
                .setNegativeButton("Cancel", CancelOnClickListener.INSTANCE)
                .create()
                .show();
    }

    /**
     * Writing 1 makes the next onCreate skip the rating dialog; apply writes to disk
     * asynchronously, so the value is visible in memory at once but may not be on disk yet.
     */
    public static final void markRatingShown(final ShareActivity activity) {

        final SharedPreferences.Editor editor = null != activity.preferences ? activity.preferences.edit() : null;

        if (null != editor) editor.putInt("count", 1);
        if (null != editor) editor.apply();
    }

    /**
     * A missing image path gives the same not-available message as a missing app. The share intent
     * starts only when some activity resolves it; otherwise nothing happens. The SDK share runs
     * just before the intent is launched.
     */
    public static final void shareToFacebook(final ShareActivity activity) {
        // Share image File via intent
        if (activity.isAppInstalled("com.facebook.katana") && null != activity.imagePath) {
            try {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // From API 24 a file Uri passed to another app raises FileUriExposedException, so
                // a FileProvider content Uri with authority package name plus ".provider" is used
                // there. The file must lie under a root that provider declares, or getUriForFile
                // throws IllegalArgumentException, which is not caught here.
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.imagePath)) : Uri.fromFile(new File(activity.imagePath)));
                intent.setPackage("com.facebook.katana");

                if (null != intent.resolveActivity(activity.getPackageManager())) {
                    activity.shareViaFacebookSdk();
                    activity.startActivity(intent);
                }
            } catch (final ActivityNotFoundException ignored) {
                // A failed launch shows a toast instead of ending the screen.
                activity.showMessage("Unable to find play store app");
            }
        } else {
            activity.showMessage("Facebook app not available");
        }
    }

    /**
     * Works like shareToFacebook, but with no SDK share before starting the intent.
     */
    public static final void shareToInstagram(final ShareActivity activity) {
        // Share image File via intent
        if (activity.isAppInstalled("com.instagram.android") && null != activity.imagePath) {
            try {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.imagePath)) : Uri.fromFile(new File(activity.imagePath)));
                intent.setPackage("com.instagram.android");

                // Without a resolving activity nothing is started and no message is shown.
                if (null != intent.resolveActivity(activity.getPackageManager())) activity.startActivity(intent);
            } catch (final ActivityNotFoundException ignored) {
                activity.showMessage("Unable to find play store app");
            }
        } else {
            activity.showMessage("Instagram app not available");
        }
    }

    /**
     * The static helpers from here on let code outside the class reach members through the
     * activity passed in.
     */
    public static final void openPlayStoreForApp(final ShareActivity activity, final String packageName) {
        activity.openPlayStoreForApp(packageName);
    }

    public static final NetworkUtils getNetworkUtils(final ShareActivity activity) {
        return activity.networkUtils;
    }

    public static final void showMessage(final ShareActivity activity, final String message) {
        activity.showMessage(message);
    }

    public static final String getImagePath(final ShareActivity activity) {
        return activity.imagePath;
    }

    public static final Dialog getRatingDialog(final ShareActivity activity) {
        return activity.ratingDialog;
    }

    /**
     * Scans every installed application; a package that is installed but disabled counts as not
     * installed.
     */
    public final boolean isAppInstalled(final String packageName) {
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0))
            if (info.packageName.equals(packageName) && info.enabled)
                return true;
        return false;
    }

    /**
     * The content built from imagePath becomes shareApi, and sharing goes ahead only when
     * shareApi.c and the current token from b_2.a() are both non-null. A token lacking
     * publish_actions only logs a warning and still shares. The code then branches on the runtime
     * type of shareApi.c into four cases; any other type does nothing.
     */
    public final void shareViaFacebookSdk() {

        // First create a SharePhoto
        final y.a_2 photoBuilder = new y.a_2();
        // decodeFile returns null for an unreadable file, so the photo may be built with no
        // bitmap.
        photoBuilder.b = BitmapFactory.decodeFile(imagePath);
        photoBuilder.e = "Give me my code or I will ... you know, do that thing you don't like!";
        final y photo = photoBuilder.a();

        // Create the SharePhotoContent
        final A.a_2 contentBuilder = new A.a_2();
        contentBuilder.f.add(new y.a_2().a(photo).a());
        final A content = new A(contentBuilder, null);

        final n shareApi = new n(content);
        com.facebook.b_2 accessToken;
        final boolean canShare;
        // accessToken is assigned inside the condition and used right after for the permission
        // check.
        if (shareApi.c != null && (accessToken = com.facebook.b_2.a()) != null) {
            final Set<String> permissions = accessToken.f;
            if (permissions == null || !permissions.contains("publish_actions")) {
                Log.w("ShareApi",
                        "The publish_actions permissions are missing, the share will fail unless this app was authorized to publish in another installation.");
            }
            canShare = true;
        } else {
            canShare = false;
        }

        if (!canShare) {
            O.a("error", "Insufficient permissions for sharing content via Api.");
        } else {
            final com.facebook.g.b.g_2 shareContent = shareApi.c;
            try {
                // If this check throws q, the error goes to O.a and the method returns before any
                // request is built.
                O.a(shareContent);
            } catch (q e) {
                O.a(e);
                return;
            }

            if (shareContent instanceof k) {
                final k linkContent = (k) shareContent;
                final com.facebook.g.g_2 feedCallback = new com.facebook.g.g_2(shareApi);
                final Bundle parameters = new Bundle();
                shareApi.a(parameters, linkContent);
                parameters.putString("message", shareApi.a);
                parameters.putString("link", X.b(((com.facebook.g.b.g_2) linkContent).a));
                parameters.putString("picture", X.b(linkContent.c));
                parameters.putString("name", linkContent.b);
                parameters.putString("description", linkContent.a);
                parameters.putString("ref", ((com.facebook.g.b.g_2) linkContent).d);
                new G(com.facebook.b_2.a(), shareApi.a("feed"), parameters, L.POST, feedCallback).c();
            } else if (shareContent instanceof A) {
                final A photoContent = (A) shareContent;
                final com.facebook.e.L pendingRequests = new com.facebook.e.L<>(0);
                final com.facebook.b_2 currentToken = com.facebook.b_2.a();
                final ArrayList requests = new ArrayList<>();
                final ArrayList responses = new ArrayList<>();
                final ArrayList errorResponses = new ArrayList<>();
                final f_2 photoCallback = new f_2(shareApi, responses, errorResponses, pendingRequests);
                try {
                    // Photos with neither a bitmap nor a Uri are skipped by continue, and a
                    // missing caption falls back to shareApi.a. A JSONException while building the
                    // parameters for any photo ends the whole method, so no request is started.
                    for (y sharePhoto : photoContent.a) {
                        Bundle parameters;
                        try {
                            parameters = shareApi.a(sharePhoto, photoContent);
                        } catch (JSONException e) {
                            O.a(e);
                            return;
                        }
                        final Bitmap bitmap = sharePhoto.a;
                        final Uri imageUri = sharePhoto.b;
                        String caption = sharePhoto.d;
                        if (caption == null) {
                            caption = shareApi.a;
                        }
                        G request;
                        if (bitmap != null) {
                            request = G.a(currentToken, shareApi.a("photos"), bitmap, caption, parameters, photoCallback);
                        } else {
                            if (imageUri == null) {
                                continue;
                            }
                            request = G.a(currentToken, shareApi.a("photos"), imageUri, caption, parameters, photoCallback);
                        }
                        requests.add(request);
                    }
                    // The pending count is raised by the number of built requests before any of
                    // them starts with c(). For example, with two photos where one has only a Uri
                    // and the other has neither, one request is built and the count rises by 1.
                    pendingRequests.a = ((Integer) pendingRequests.a).intValue() + requests.size();
                    for (G request : (ArrayList<G>) requests) {
                        request.c();
                    }
                } catch (FileNotFoundException e) {
                    O.a(e);
                }
            } else if (shareContent instanceof com.facebook.g.b.E) {
                final com.facebook.g.b.E videoContent = (com.facebook.g.b.E) shareContent;
                try {
                    com.facebook.g.a.m.a(videoContent, shareApi.b_4);
                } catch (FileNotFoundException e) {
                    O.a(e);
                }
            } else if (shareContent instanceof t) {
                final t openGraphContent = (t) shareContent;
                final d_2 requestCallback = new d_2(shareApi);
                final r action = openGraphContent.a;
                // Bundle.clone is a shallow copy, so adding the message below does not change
                // action.a itself.
                final Bundle parameters = (Bundle) action.a.clone();
                shareApi.a(parameters, openGraphContent);
                if (!X.c(shareApi.a)) {
                    parameters.putString("message", shareApi.a);
                }
                final com.facebook.g.e_2 stagingCallback = new com.facebook.g.e_2(shareApi, parameters, action, requestCallback);
                shareApi.a(new com.facebook.g.l(shareApi, parameters), stagingCallback);
            }
        }
    }

    /**
     * Short toast used for every user-facing error on this screen.
     */
    public final void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restricting the intent to the Play Store package means a device without it throws
     * ActivityNotFoundException, which becomes a toast instead of a crash.
     */
    public final void openPlayStoreForApp(final String packageName) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (final ActivityNotFoundException ignored) {
            showMessage("Unable to find play store app");
        }
    }

    /**
     * Caches views by id; a null from findViewById is also stored, and since get then returns null
     * the lookup repeats on each call. The int key is autoboxed on put, so it matches the
     * Integer.valueOf key used for get.
     */
    public View getCachedView(final int id) {
        if (viewCache == null) viewCache = new HashMap();

        View result = (View) viewCache.get(Integer.valueOf(id));
        if (result == null) {
            result = findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }

}
