/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook;

/** HttpMethod. */
public enum L {
    GET, POST, DELETE
}
