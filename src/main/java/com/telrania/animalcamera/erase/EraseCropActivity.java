/*
 * Keeps the incoming sticker unchanged in originalBitmap and edits a mutable copy shown in the
 * ImageView. Touches are mapped from view to bitmap pixels. Mode 1 redraws the current stroke with
 * a DST_OUT paint whose width and alpha follow the size and strength bars. Modes 3 and 4 rebuild
 * the shown copy from originalBitmap on a tap. Done hands the edited copy to ErasePresenter.
 * showImage returns the saved path as the activity result. The LoadingDialog carries the
 * presenter's progress messages.
 */
package com.telrania.animalcamera.erase;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telrania.animalcamera.R;
import com.telrania.animalcamera.dialog.LoadingDialog;

import app.erase.EraseApplySeekListener;
import app.erase.ErasePresenter;
import app.erase.EraseSizeSeekListener;
import app.erase.EraseStrengthSeekListener;

/**
 * Erases parts of a sticker: mode 1 by hand (a round brush along the finger), mode 3 every pixel
 * near the tapped colour, mode 4 the region joined to the tapped point. Modes 3 and 4 always start
 * from the sticker as it came in, so the threshold bar can run them again.
 */
public class EraseCropActivity extends AppCompatActivity implements ErasePresenter.EraseView,
        View.OnTouchListener, View.OnClickListener {

    /**
     * The shown code only reads it, so modes 3 and 4 and getEraseBitmap always see the sticker as
     * it came in.
     */
    public Bitmap originalBitmap;
    /**
     * The edited, shown copy; every mode writes here and Done saves this bitmap.
     */
    public Bitmap bitmap;
    /**
     * The bitmap as it was at the ACTION_DOWN of the current manual pass.
     */
    public Bitmap strokeStartBitmap;
    public final Path strokePath = new Path();
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ImageView imageView;
    public ErasePresenter presenter;
    public LoadingDialog progressDialog;
    /**
     * mode is 1, 3 or 4; touchX and touchY are the last in-bounds tap in bitmap pixels, set only
     * in modes 3 and 4.
     */
    public int mode = 1, threshold, eraseStrength, touchX, touchY;
    public float eraseSize;
    /**
     * eraseEnabled turns true on an in-bounds tap in mode 3 or 4 and false on any mode change;
     * autoErase clears autoErasing when it finishes.
     */
    public boolean eraseEnabled, autoErasing;

    /**
     * Static accessors over the activity's fields; getEraseBitmap returns originalBitmap, not the
     * edited copy.
     */
    public static final int getMode(EraseCropActivity a) { return a.mode; }

    public static final void setThreshold(EraseCropActivity a, int threshold) { a.threshold = threshold; }

    public static final boolean isEraseEnabled(EraseCropActivity a) { return a.eraseEnabled; }

    public static final void setAutoErasing(EraseCropActivity a, boolean autoErasing) { a.autoErasing = autoErasing; }

    public static final void autoErase(EraseCropActivity a) { a.autoErase(); }

    public static final Bitmap getEraseBitmap(EraseCropActivity a) { return a.originalBitmap; }

    public static final int getTouchX(EraseCropActivity a) { return a.touchX; }

    public static final int getTouchY(EraseCropActivity a) { return a.touchY; }

    public static final void setEraseSize(EraseCropActivity a, float size) { a.eraseSize = size; }

    public static final void setEraseStrength(EraseCropActivity a, int strength) { a.eraseStrength = strength; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);

        // The IMAGE_PATH extra must name a decodable image, since decodeFile returns null
        // otherwise and copy would fail.
        originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("android.intent.extra.IMAGE_PATH"));
        // Decoded bitmaps are immutable by default, and Canvas and setPixels need a mutable
        // ARGB_8888 copy.
        bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView = findViewById(R.id.iv_erase);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);

        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // DST_OUT removes the bitmap's alpha under the stroke by the paint's own alpha and adds no
        // colour; round cap and join give round brush ends and corners.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        SeekBar sizeBar = findViewById(R.id.sb_size);
        SeekBar strengthBar = findViewById(R.id.sb_strength);
        SeekBar thresholdBar = findViewById(R.id.sb_threshold);
        sizeBar.setOnSeekBarChangeListener(new EraseSizeSeekListener(this));
        strengthBar.setOnSeekBarChangeListener(new EraseStrengthSeekListener(this));
        thresholdBar.setOnSeekBarChangeListener(new EraseApplySeekListener(this));
        // The bar's value is offset by 20, so the stroke is at least 20 px wide, measured in
        // bitmap pixels, not screen pixels.
        eraseSize = sizeBar.getProgress() + 20;
        eraseStrength = strengthBar.getProgress();
        threshold = thresholdBar.getProgress();
        // The bars' starting values are pushed into the paint before the first touch.
        updateEraseSize();
        updateEraseStrength();

        // One click handler serves all five buttons and tells them apart by id.
        for (int id : new int[]{R.id.btn_manual, R.id.btn_color, R.id.btn_auto, R.id.btn_done, R.id.btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new ErasePresenter(this);
        progressDialog = new LoadingDialog(this);
        // Highlights mode 1, the starting mode.
        showMode();
    }

    /** The current mode's button filled in the primary colour, the others plain with secondary text. */
    private void showMode() {
        int[] buttons = {R.id.btn_manual, R.id.btn_color, R.id.btn_auto};
        // Parallel to buttons: the button at index i selects modes[i].
        int[] modes = {1, 3, 4};
        int primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
        for (int i = 0; i < buttons.length; i++) {
            Button button = findViewById(buttons[i]);
            // A null tint restores the button's default background.
            button.setBackgroundTintList(modes[i] == mode ? ColorStateList.valueOf(primaryColor) : null);
            button.setTextColor(modes[i] == mode ? Color.WHITE : ContextCompat.getColor(this, R.color.colorSecondaryText));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manual:
                mode = 1;
                break;
            case R.id.btn_color:
                mode = 3;
                break;
            case R.id.btn_auto:
                mode = 4;
                break;
            case R.id.btn_done:
                // Returns before showMode, because Done does not change the mode.
                presenter.process(this, bitmap);
                return;
            default:
                // Back, and any other id, closes the screen without setting a result.
                finish();
                return;
        }
        showMode();
        // A point tapped in another mode is not erased again by the threshold bar.
        eraseEnabled = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // view coordinates -> bitmap coordinates (the image is shown scaled to fit)
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels onto the view, so its inverse takes the touch back
        // into bitmap pixels.
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        int action = event.getAction();
        if (mode == 1) {
            // Each pass is drawn once over the bitmap as the pass began, so it removes the
            // strength's share of alpha however often the finger crosses a point.
            if (action == MotionEvent.ACTION_DOWN) {
                // Snapshot of the bitmap with all erasing so far, the base that each event of this
                // pass redraws onto.
                strokeStartBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                strokePath.reset();
                strokePath.moveTo(p[0], p[1]);
            }
            // On ACTION_DOWN this adds a zero-length segment, which the round cap draws as a dot,
            // so a plain tap still erases.
            strokePath.lineTo(p[0], p[1]);
            Canvas canvas = new Canvas(bitmap);
            // DST_OUT can only remove alpha, so the previous frame of this pass must be cleared
            // before the snapshot and the longer path are drawn again.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(strokeStartBitmap, 0, 0, null);
            canvas.drawPath(strokePath, erasePaint);
        } else if (action == MotionEvent.ACTION_UP && p[0] >= 0 && p[1] >= 0
                && p[0] < bitmap.getWidth() && p[1] < bitmap.getHeight()) {
            // Truncation is safe here because both coordinates were checked as non-negative.
            touchX = (int) p[0];
            touchY = (int) p[1];
            eraseEnabled = true;
            if (mode == 4) {
                autoErasing = true;
                autoErase();
            } else {
                // The target colour is read from originalBitmap, so running it again with a new
                // threshold does not depend on earlier erasing.
                eraseColor(originalBitmap, originalBitmap.getPixel(touchX, touchY), 0);
            }
        }
        imageView.invalidate();
        // Returning true keeps the move and up events of the gesture coming.
        return true;
    }

    public boolean isNear(int pixel, int color) {
        // Each RGB channel must be within threshold, and alpha is ignored; with threshold 10, red
        // 100 matches 108 but not 111, and threshold 0 means an exact RGB match.
        return Math.abs(Color.red(pixel) - Color.red(color)) <= threshold
                && Math.abs(Color.green(pixel) - Color.green(color)) <= threshold
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= threshold;
    }

    /**
     * Shows source with every pixel near color replaced by replacement (0: transparent).
     */
    public void eraseColor(Bitmap source, int color, int replacement) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        // Reads all w*h pixels into one array, row by row, so pixel (x, y) is at y*w+x.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if (isNear(pixels[i], color)) {
                pixels[i] = replacement;
            }
        }
        // Replaces the whole shown copy, so erasing done before in any mode is not kept; bitmap
        // has the same size because it was copied from originalBitmap.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        imageView.invalidate();
    }

    /**
     * Flood fill from the touched point of the original sticker: the pixels joined to it whose colour
     * is near its colour become transparent.
     */
    public void autoErase() {
        int w = originalBitmap.getWidth(), h = originalBitmap.getHeight();
        int[] pixels = new int[w * h];
        originalBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Seed index from the tap: with w 500, a tap at x 3, y 2 gives 1003; every neighbour is
        // compared with this one colour, so the fill cannot drift along a gradient.
        int seed = touchY * w + touchX, color = pixels[seed], size = 0;
        boolean[] filled = new boolean[w * h];
        // w*h slots are enough because filled is set before a push, so each index is pushed at
        // most once.
        int[] stack = new int[w * h];
        stack[size++] = seed;
        filled[seed] = true;
        while (size > 0) {
            int i = stack[--size], x = i % w;
            // With w 4 and i 4 (x 0): left is -1 at the row edge, right 5, up 0, down 8; up and
            // down leave the image as a negative index or one past the end and are caught by the
            // bounds check below.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !filled[n] && isNear(pixels[n], color)) {
                    filled[n] = true;
                    stack[size++] = n;
                }
            }
            // Cleared only after its neighbours were tested; filled, not the colour, keeps pixels
            // from being visited twice.
            pixels[i] = Color.TRANSPARENT;
        }
        // Like eraseColor, this replaces the whole shown copy with the result from originalBitmap.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        autoErasing = false;
        imageView.invalidate();
    }

    public void updateEraseSize() {
        erasePaint.setStrokeWidth(eraseSize);
    }

    public void updateEraseStrength() {
        // setAlpha takes 0 to 255: at 255 a pass removes a pixel completely, at 128 about half its
        // alpha, at 0 nothing.
        erasePaint.setAlpha(eraseStrength);
    }

    @Override
    public void showImage(@NonNull String path) {
        // Returns the saved file under the same extra key the screen was started with.
        setResult(RESULT_OK, new Intent().putExtra("android.intent.extra.IMAGE_PATH", path));
        finish();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(@NonNull String error) {
        showMessage(error);
    }

    @Override
    public void showProgress(@NonNull String msg) {
        // LoadingDialog copies message only in show, so it must be set first.
        progressDialog.message = msg;
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }
}
