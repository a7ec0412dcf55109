/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

/** The photo post callback. */
public final class f_2 {
    public f_2(n api, java.util.ArrayList results, java.util.ArrayList errors, com.facebook.e.L pending) {
    }
}
