/*
 * The constructor fires the request at once through the Google Mobile Ads AdLoader, so building a
 * Loader is the whole use. Both outcomes call onDone; a filled ad calls it after nativeAd is set,
 * so the listener can read nativeAd and treat null as no ad.
 */
package app.loading;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Asks for one native ad for the container; nativeAd holds it once it comes (the screen destroys
 * it). The listener hears when the load ends, filled or not.
 */
public final class Loader {

    public interface LoadListener {
        void onDone();
    }

    public UnifiedNativeAd nativeAd;

    public Loader(Context context, ViewGroup container, String adUnitId, LoadListener listener) {
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(ad -> {
                    nativeAd = ad;
                    listener.onDone();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Gives the same signal as success; nativeAd keeps its earlier value,
                        // which is null on a first load.
                        listener.onDone();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
