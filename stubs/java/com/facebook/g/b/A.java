/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

import java.util.ArrayList;
import java.util.List;

/** SharePhotoContent: photos a. */
public final class A extends g_2 {
    public final List<y> a;

    public A(a_2 builder, Object unused) {
        a = new ArrayList<>(builder.f);
    }

    /** SharePhotoContent.Builder: photos f. */
    public static final class a_2 {
        public final List<y> f = new ArrayList<>();
    }
}
