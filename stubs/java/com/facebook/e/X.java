/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.e;

import android.net.Uri;

/** Utility. */
public final class X {
    public static String b(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    public static boolean c(String s) {
        return s == null || s.isEmpty();
    }
}
