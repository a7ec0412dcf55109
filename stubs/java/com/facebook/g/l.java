/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

/** The open-graph object stager. */
public final class l {
    public l(n api, android.os.Bundle parameters) {
    }
}
