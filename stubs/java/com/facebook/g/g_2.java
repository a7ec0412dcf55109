/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

/** The feed post callback. */
public final class g_2 {
    public g_2(n api) {
    }
}
