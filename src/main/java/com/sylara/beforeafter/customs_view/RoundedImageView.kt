/*
 * Clips the image to a rounded rectangle the size of the view. The path is rebuilt on every draw,
 * so a change in the view's size is picked up on the next frame.
 */
package com.sylara.beforeafter.customs_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sylara.beforeafter.utils.extensions.px

/**
 * An image view clipped to a rectangle with rounded corners.
 */
class RoundedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val radius = 16.px.toFloat()
    private val clipPath = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // The clip has to be in place before super.onDraw, because only drawing done after it is
        // clipped.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
