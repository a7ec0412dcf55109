/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook;

import java.util.Set;

/** AccessToken. */
public final class b_2 {
    public Set<String> f;

    /** The current token: no one is signed in here. */
    public static b_2 a() {
        return null;
    }
}
