// Stand-in for Google Mobile Ads' UnifiedNativeAd (ad service, not rebuilt here). The stand-in
// AdLoader never fills, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
