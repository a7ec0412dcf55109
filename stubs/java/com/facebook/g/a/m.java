/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.a;

import com.facebook.g.b.E;
import com.facebook.q;

import java.io.FileNotFoundException;

/** VideoUploader. */
public final class m {
    public static void a(E video, String graphNode) throws FileNotFoundException {
        throw new q("Not signed in");
    }
}
