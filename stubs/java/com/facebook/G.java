/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

/** GraphRequest; its callbacks are com.facebook.g.{d_2, f_2, g_2}. Nothing is posted here: no one is signed in. */
public final class G {
    public G(b_2 token, String graphPath, Bundle parameters, L method, Object callback) {
    }

    public static G a(b_2 token, String graphPath, Bitmap image, String caption, Bundle parameters, Object callback) {
        return new G(token, graphPath, parameters, L.POST, callback);
    }

    public static G a(b_2 token, String graphPath, Uri image, String caption, Bundle parameters, Object callback)
            throws FileNotFoundException {
        return new G(token, graphPath, parameters, L.POST, callback);
    }

    /** executeAsync */
    public void c() {
        // Throws at once, while the SDK's executeAsync sends the request in the background and
        // reports failures through the callback.
        throw new q("Not signed in");
    }
}
