/*
 * Scales a sticker bitmap to fit the view and keeps the user's finger strokes as paths in view
 * coordinates, with an undo list and a redo list. Each draw rebuilds the picture in an offscreen
 * layer: the sticker first, then every stroke clipped to its opaque pixels. A circle for the brush
 * is drawn afterwards, outside the layer. Setters only change state and redraw; setBitmap also
 * asks for a new layout, since the measured size follows the bitmap.
 */
package com.telrania.animalcamera.paint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.telrania.animalcamera.R

/**
 * Shows a sticker scaled to fit (the view takes the sticker's aspect, so its drawing cache is the
 * painted sticker) and paints finger strokes over its opaque pixels. Strokes keep their own colour;
 * in single-colour mode all of them are drawn in the current brush colour.
 */
class KtStickerPaintView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The colour is fixed at touch-down, so later colour changes only matter in single-colour
     * mode.
     */
    private class Stroke(val path: Path, val color: Int)

    private var bitmap: Bitmap? = null
    private val strokes = ArrayList<Stroke>()
    /**
     * Filled by undo and emptied by the next new stroke, so redo only works until the user draws
     * again.
     */
    private val redoStrokes = ArrayList<Stroke>()
    // The activity highlights the first hair colour at the start.
    private var brushColor = ContextCompat.getColor(context, R.color.colorBrown)
    private var multiColorMode = false
    private var brushVisible = false
    private var brushX = 0f
    private var brushY = 0f
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 40f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // SRC_ATOP paints only where the sticker already has alpha and keeps that alpha, so
        // transparent areas stay clear.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.GRAY
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        requestLayout()
        invalidate()
    }

    fun setBrushColor(color: Int) {
        brushColor = color
        invalidate()
    }

    fun setMultiColorMode(multi: Boolean) {
        multiColorMode = multi
        invalidate()
    }

    fun setBrushVisibility(visible: Boolean) {
        brushVisible = visible
        invalidate()
    }

    fun undo() {
        // With no strokes this does nothing but redraw.
        if (strokes.isNotEmpty()) redoStrokes.add(strokes.removeAt(strokes.size - 1))
        invalidate()
    }

    fun redo() {
        if (redoStrokes.isNotEmpty()) strokes.add(redoStrokes.removeAt(redoStrokes.size - 1))
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a bitmap the default measuring is used.
        val b = bitmap ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // The smaller ratio keeps the whole sticker inside; with a 1000x800 space and a 500x500
        // sticker the scale is min(2, 1.6) = 1.6, giving 800x800.
        val scale = minOf(w.toFloat() / b.width, h.toFloat() / b.height)
        setMeasuredDimension((b.width * scale).toInt(), (b.height * scale).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        brushX = event.x
        brushY = event.y
        // Any touch shows the brush again, even after setBrushVisibility(false).
        brushVisible = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                strokes.add(Stroke(Path().apply { moveTo(brushX, brushY) }, brushColor))
                // A new stroke clears the redo list, so redo cannot mix with a new history.
                redoStrokes.clear()
            }
            // lastOrNull skips a move that arrives without a stroke; ACTION_UP adds the final
            // point too.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.path?.lineTo(brushX, brushY)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        // The layer makes SRC_ATOP see only the sticker and not whatever lies behind the view.
        val layer = canvas.saveLayer(null, null)
        // The sticker is stretched to the view bounds, which keep its aspect only when onMeasure's
        // size is used.
        canvas.drawBitmap(b, null, Rect(0, 0, width, height), null)
        for (stroke in strokes) {
            strokePaint.color = if (multiColorMode) stroke.color else brushColor
            canvas.drawPath(stroke.path, strokePaint)
        }
        // Merges the layer back, the strokes already clipped to the sticker.
        canvas.restoreToCount(layer)
        if (brushVisible) {
            // Drawn after the layer, so the outline shows over transparent areas too; the radius,
            // half the 40 px stroke, is 20 px, matching the painted width.
            canvas.drawCircle(brushX, brushY, strokePaint.strokeWidth / 2, brushPaint)
        }
    }
}
