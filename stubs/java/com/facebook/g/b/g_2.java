/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

import android.net.Uri;

/** ShareContent: contentUrl a, ref d. */
public abstract class g_2 {
    public Uri a;
    public String d;
}
