/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g.b;

import android.os.Bundle;

/** ShareOpenGraphAction: its bundle a. */
public final class r {
    public final Bundle a = new Bundle();
}
