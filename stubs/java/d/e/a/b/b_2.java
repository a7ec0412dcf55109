// Stand-in for the image picker library (d.e.a.b.b_2, not served): a_2(activity) makes a picker
// with settings a; a() starts the system's image picking intent for request code 553; b(intent)
// and a(intent) read the picked images (file paths) from the result.
package d.e.a.b;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class b_2 {
    // Kept for resolving content Uris in the static result readers.
    private static Context context;
    private final Activity activity;
    public final a a = new a();

    private b_2(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static b_2 a_2(Activity activity) {
        return new b_2(activity);
    }

    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, a.f == 2);
        activity.startActivityForResult(intent, 553);
    }

    public static ArrayList<c> b(Intent data) {
        ArrayList<c> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                images.add(new c(path(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            images.add(new c(path(data.getData())));
        }
        return images;
    }

    public static c a(Intent data) {
        return b(data).get(0);
    }

    private static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // No _data column: the image is copied below.
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + uri, e);
        }
        return file.getPath();
    }
}
