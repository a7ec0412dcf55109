/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

/** The open-graph post callback. */
public final class d_2 {
    public d_2(n api) {
    }
}
