/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

/** The open-graph staging callback. */
public final class e_2 {
    public e_2(n api, android.os.Bundle parameters, com.facebook.g.b.r action, d_2 callback) {
    }
}
