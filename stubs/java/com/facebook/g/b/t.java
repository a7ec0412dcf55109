/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

/** ShareOpenGraphContent: action a. */
public final class t extends g_2 {
    public r a;
}
