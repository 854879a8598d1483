/*
 * Declares transition effects over one bitmap in two families. The speed-driven family plays while
 * an animator runs, and the render family takes an offset in place of speed. Each line effect
 * takes a repeat count and the look of its line (lineColor, lineWidth). It passes each frame it
 * produces to postBitmap and calls endAnimation when it finishes.
 */
package com.sylara.beforeafter.utils

import android.graphics.Bitmap

/**
 * Animated effects post their frames while the shared animator runs; render effects compute every
 * frame at once, for the video.
 */
interface IAnimaker {

    /**
     * fromLeft picks the side the horizontal sweep starts from; renderHorizontalFrom is its render
     * twin.
     */
    fun horizontalFrom(
        fromLeft: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * fromTop picks the edge the vertical sweep starts from; renderVerticalFrom is its render
     * twin.
     */
    fun verticalFrom(
        fromTop: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * Starts at a top corner, and fromLeft picks which one.
     */
    fun diagonalFromTop(
        fromLeft: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * Same as diagonalFromTop, but it starts at a bottom corner.
     */
    fun diagonalFromBottom(
        fromLeft: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * Unlike the others, this takes no speed, repeat or line settings, and its frame callback is
     * named frames.
     */
    fun changeImage(
        originalBitmap: Bitmap,
        revers: Boolean,
        frames: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * The other parameters match horizontalFrom, but offset takes the place of speed. RendererTest
     * calls it with offset 1 and lineWidth 0f.
     */
    fun renderHorizontalFrom(
        fromLeft: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    fun renderVerticalFrom(
        fromTop: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    fun renderDiagonalFromTop(
        fromLeft: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    fun renderDiagonalFromBottom(
        fromLeft: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    )

    /**
     * It takes no arguments, so it cannot single out one effect.
     */
    fun stopAllAnimations()
}
