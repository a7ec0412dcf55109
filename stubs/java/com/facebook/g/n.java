/* Stand-in for the Facebook SDK (sign-in service, not rebuilt): only what ShareActivity.shareViaFacebookSdk uses. */
package com.facebook.g;

import android.os.Bundle;

import com.facebook.g.b.A;
import com.facebook.g.b.g_2;
import com.facebook.g.b.y;
import com.facebook.q;

import org.json.JSONException;

/** ShareApi: message a, graph node b_4, content c. */
public final class n {
    public String a;
    public String b_4 = "me";
    public final g_2 c;

    public n(g_2 content) {
        c = content;
    }

    /** getGraphPath */
    public String a(String path) {
        return b_4 + "/" + path;
    }

    /** addCommonParameters */
    public void a(Bundle parameters, g_2 content) {
        parameters.putString("ref", content.d);
    }

    /** getSharePhotoCommonParameters */
    public Bundle a(y photo, A content) throws JSONException {
        Bundle parameters = new Bundle();
        a(parameters, content);
        return parameters;
    }

    /** stageOpenGraphAction */
    public void a(l stager, e_2 callback) {
        throw new q("Not signed in");
    }
}
