/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

import android.graphics.Bitmap;
import android.net.Uri;

/** SharePhoto: bitmap a, image url b, caption d. */
public final class y {
    public final Bitmap a;
    public final Uri b;
    public final String d;

    y(a_2 builder) {
        a = builder.b;
        b = builder.c;
        d = builder.e;
    }

    /** SharePhoto.Builder */
    public static final class a_2 {
        public Bitmap b;
        public Uri c;
        public String e;

        /** readFrom */
        public a_2 a(y photo) {
            b = photo.a;
            c = photo.b;
            e = photo.d;
            return this;
        }

        /** build */
        public y a() {
            return new y(this);
        }
    }
}
