/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook;

/** FacebookException. */
public class q extends RuntimeException {
    public q(String message) {
        super(message);
    }
}
