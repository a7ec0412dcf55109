/*
 * Decodes an image from an app resource or a file at a reduced sample size, then scales it to fit
 * inside a target box without changing its aspect ratio. Each load method stores the target size
 * in width and height, decodes only the bounds to choose inSampleSize, and then decodes the
 * pixels. File images are also rotated upright from their EXIF tag. The result goes to fitBitmap,
 * which sets offsetX and offsetY to the margins that center it in the box, so those fields
 * describe only the most recent call.
 */
package image.process;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public final class BitmapLoader {

    /**
     * Set once at construction; fitBitmap logs the milliseconds since then at error level under
     * the tag total time, so the figure keeps growing across calls on one instance.
     */
    public final long startTime = System.nanoTime();

    /**
     * Target box, written by each load method and read by fitBitmap. While it is still 0,
     * fitBitmap's scaled size is 0, createScaledBitmap throws, and the input comes back unscaled.
     */
    public int width;
    public int height;
    /**
     * Margins that center the last fitted bitmap in the target box; read them after fitBitmap
     * returns.
     */
    public float offsetX;
    public float offsetY;

    public final Bitmap loadFromResource(Resources resources, int resId, int targetWidth, int targetHeight) {
        width = targetWidth;
        height = targetHeight;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Source size from the bounds-only decode; these locals shadow the target fields.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > targetHeight || width > targetWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles the power-of-two sample size while the halved source still covers the
            // target. For 4000x3000 into 1000x750 the check passes at 1 and 2 and fails at 4, so
            // the decode at 4 gives 1000x750.
            while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        return this.fitBitmap(bitmap);
    }

    public final Bitmap loadFromFile(String path, int targetWidth, int targetHeight) {
        width = targetWidth;
        height = targetHeight;

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        final int photoHeight = options.outHeight;
        final int photoWidth = options.outWidth;

        // Integer ratio on whichever axis overshoots more, not rounded to a power of two:
        // 4000x3000 into 1000x1000 gives max(4, 3) = 4. A source smaller than the target gives 0,
        // which BitmapFactory treats as 1.
        options.inSampleSize = Math.max(photoWidth / width, photoHeight / height);

        options.inJustDecodeBounds = false;

        Bitmap decoded = BitmapFactory.decodeFile(path, options);

        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as 1. Mirrored orientations reach default and stay as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90 :
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180 :
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270 :
                    rotation = 270;
                    break;

                default:
                    break;
            }
        } catch (IOException e){
            // If the EXIF data cannot be read, rotation stays 0 and the image is used as decoded.
            e.printStackTrace();
        }

        if (rotation > 0){
            Bitmap bitmap = decoded;

            Matrix matrix = new Matrix();
            // Rotates about the center with filtering; at 90 or 270 width and height swap, so
            // 800x600 becomes 600x800 before fitting.
            matrix.postRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            decoded = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return this.fitBitmap(decoded);
        } else {
            return this.fitBitmap(decoded);
        }
    }

    public final Bitmap fitBitmap(Bitmap bitmap) {
        // a file or resource that does not decode gives null, which comes back as null
        if (bitmap == null) {
            return null;
        }
        Bitmap dst;
        try {
            int width;
            int height;

            // Square or landscape images scale to the target width, portrait ones to the target
            // height; the int casts truncate.
            if (bitmap.getWidth() >= bitmap.getHeight()){
                float ratio = ((float) this.width) / ((float) bitmap.getWidth());
                width = (int) (ratio * (float) bitmap.getWidth());
                height = (int) (ratio * (float) bitmap.getHeight());
            } else {
                float ratio = ((float) this.height) / ((float) bitmap.getHeight());
                width = (int) (ratio * (float) bitmap.getWidth());
                height = (int) (ratio * (float) bitmap.getHeight());
            }

            dst = Bitmap.createScaledBitmap(bitmap, width, height, false);

            offsetX = (((float) this.width) - (float) dst.getWidth()) / (float) 2;
            offsetY = (((float) this.height) - (float) dst.getHeight()) / (float) 2;

            // a negative offset means the scaled bitmap does not fill the target on that side
            if (offsetX < 0 || offsetY < 0){

                // The first scale left the bitmap larger than the box on one axis. For 2000x1000
                // into 1000x400, 1000x500 gives offsetY -50 and rWhOffsetY -10, so the width drops
                // by 2 * 100 and the height by 2 * 50, giving 800x400 with offsetX 100 and offsetY
                // 0.
                float dstWidth = dst.getWidth();
                float dstHeight = dst.getHeight();

                // Each ratio is read only in the branch where its own offset is negative.
                final float rWhOffsetX = dstWidth / offsetX;
                final float rWhOffsetY = dstHeight / offsetY;

                if (offsetX < 0){
                    dst = Bitmap.createScaledBitmap(dst, (int) (dstWidth - (2 * -offsetX)), (int) (dstHeight - (2 * (-(dstHeight / rWhOffsetX)))), false);
                } else {
                    dst = Bitmap.createScaledBitmap(dst, (int) (dstWidth - (2 * (-(dstWidth / rWhOffsetY)))), (int) (dstHeight - (2 * -offsetY)), false);
                }
                offsetX = (((float) this.width) - (float) dst.getWidth()) / (float) 2;
                offsetY = (((float) this.height) - (float) dst.getHeight()) / (float) 2;
            }
        } catch (IllegalArgumentException e){
            return bitmap;
        }

        double duration = System.nanoTime() - this.startTime;
        duration /= Math.pow(10, 6);

        // If logging throws IllegalArgumentException, the unscaled input is returned in place of
        // dst.
        try {
            Log.e("total time", String.valueOf(duration));
        } catch (IllegalArgumentException e){
            return bitmap;
        }

        return dst;
    }
}
