/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

import android.net.Uri;

/** ShareLinkContent: description a, title b, image c. */
public final class k extends g_2 {
    public String a;
    public String b;
    public Uri c;
}
