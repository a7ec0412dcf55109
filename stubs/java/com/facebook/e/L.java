/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.e;

/** Mutable. */
public final class L<T> {
    public T a;

    public L(T value) {
        a = value;
    }
}
