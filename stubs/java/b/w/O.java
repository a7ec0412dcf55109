// Stand-in for two obfuscated library helpers merged under one name: GPUImage's blend-filter factory
// (a renderer, not rebuilt) and the Facebook SDK's share checks and error reports (sign-in service).
package b.w;

import android.util.Log;

import f.a.a.a.a.I;

public final class O {
    /** Makes a filter of the given class. */
    public static I a(Class<? extends I> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reports a share error. */
    public static void a(String type, String message) {
        Log.e("ShareApi", type + ": " + message);
    }

    /** Checks the content before it is shared. */
    public static void a(com.facebook.g.b.g_2 content) throws com.facebook.q {
        if (content == null) {
            throw new com.facebook.q("Must provide non-null content to share");
        }
    }

    /** Reports a failed share. */
    public static void a(Exception e) {
        a("error", e.getMessage());
    }
}
