/*
 * Every touch goes first to the optional coordinate listener and then to an ImageTouchListener,
 * which moves the view. The mover's answer decides whether the gesture keeps coming. Drawing adds
 * the optional grid after the image itself.
 */
package com.telrania.animalcamera.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import image.process.ImageTouchListener

/**
 * The editor's photo: one finger moves it, two fingers move and zoom it. Every touch event is
 * reported to the listener; while drawMesh is set a 3x3 grid is drawn over it.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface TouchCoordinatesListener {
        fun onTouchCoordinate(view: ImageView, event: MotionEvent)
    }

    private var touchListener: TouchCoordinatesListener? = null
    /**
     * rotatable is false, so two fingers never turn the image.
     */
    private val mover = ImageTouchListener(null).apply { rotatable = false }
    private val meshPaint = Paint().apply { color = Color.WHITE; strokeWidth = 2f }

    var drawMesh = false
        set(value) {
            field = value
            // The setter redraws at once, so the grid appears or disappears without waiting for
            // another change.
            invalidate()
        }

    fun setListener(listener: TouchCoordinatesListener) {
        touchListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The listener runs before the mover, so it sees every event, including the ones the mover
        // does not use.
        touchListener?.onTouchCoordinate(this, event)
        // The mover's result is returned as is; a false on ACTION_DOWN stops the rest of that
        // gesture from reaching this view.
        return mover.onTouch(this, event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawMesh) {
            // Draws two lines each way, at one and two thirds; with width 900 the vertical lines
            // fall at x 300 and 600.
            for (i in 1..2) {
                // Dividing by 3f keeps the fraction, so the lines are not shifted by integer
                // rounding.
                val x = width * i / 3f
                val y = height * i / 3f
                canvas.drawLine(x, 0f, x, height.toFloat(), meshPaint)
                canvas.drawLine(0f, y, width.toFloat(), y, meshPaint)
            }
        }
    }
}
