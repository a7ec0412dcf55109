/*
 * Calling execute with the bitmap starts the work: doInBackground picks the folder and format from
 * kind, writes the file and returns its path or null, and onPostExecute hands that result to the
 * listener on the main thread. Only bitmaps[0] is written; extra arguments are ignored.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a new image file off the main thread and answers its path, or null when the
 * file could not be written. Kind "main" is a finished picture, kept as a JPEG among the app's
 * pictures (ShareActivity shares it through the FileProvider); kind "other" is a working file for
 * the next screen, kept as a PNG in the cache so that transparency survives.
 */
public final class BitmapSaveTask extends AsyncTask<Bitmap, Void, String> {

    public final Context context;
    public final String kind;
    public final ProcessResultListener listener;

    public BitmapSaveTask(Context context, String kind, ProcessResultListener listener) {
        this.context = context.getApplicationContext();
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        // Any kind other than "main" takes the cache-and-PNG branch, not just "other".
        boolean main = "main".equals(kind);
        File dir = main ? new File(context.getFilesDir(), "pictures") : new File(context.getCacheDir(), "work");
        // No bitmap, or a folder that is missing and cannot be made, yields null before any file
        // is opened.
        if (bitmaps.length == 0 || bitmaps[0] == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, kind + "_" + System.currentTimeMillis() + (main ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the best JPEG quality, and PNG ignores it because it is lossless. A
            // false from compress also gives null.
            boolean written = bitmaps[0].compress(main ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            return written ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        listener.onImageProcessed(path);
    }

    public interface ProcessResultListener {
        void onImageProcessed(@Nullable String path);
    }
}
