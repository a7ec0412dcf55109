/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

/** ShareVideoContent. */
public final class E extends g_2 {
}
