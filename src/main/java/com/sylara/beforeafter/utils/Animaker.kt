/*
 * Produces wipe-transition frames from a source bitmap. Each frame clears one reusable ARGB_8888
 * output, paints the source only inside a band that shrinks as a progress fraction runs from 0 to
 * 1, and may draw a divider line on the band's moving edge. The animated effects take that
 * fraction from the one shared ValueAnimator, which getAnimator stops and reconfigures before each
 * start, so starting an effect cancels the previous one without running that effect's
 * endAnimation. The render* variants step the fraction themselves, forward then back, calling
 * postBitmap synchronously and then endAnimation. Every effect sends its geometry through
 * drawBitmap, and the lineType constants choose the divider.
 */
package com.sylara.beforeafter.utils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Shader
import android.view.animation.LinearInterpolator

/**
 * timeInterpolator eases every animated effect except changeImage. valueAnimator is shared by all
 * of them, so only one animated effect can run at a time. The render* methods never touch it.
 */
class Animaker(
    private val timeInterpolator: TimeInterpolator,
    private val valueAnimator: ValueAnimator
) : IAnimaker {

    /**
     * Each update turns the animator's fraction into a horizontal segment across the vertical
     * middle. The source then shows only between its two x ends, and the frame goes to postBitmap.
     */
    override fun horizontalFrom(
        fromLeft: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {
        val newWidth = originalBitmap.width.toFloat()
        // Integer division first, so for an odd height such as 801 this is 400. The divider then
        // ends at y = 800.
        val centerY = (originalBitmap.height / 2).toFloat()
        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)
        // speed is in seconds per pass. Under REVERSE each extra pass from repeat plays the wipe
        // backwards, so repeat = 1 wipes the image away and then brings it back.
        val animator =
            getAnimator(speed * 1000L, repeat = repeat,
                endAnimation = endAnimation)
        animator.addUpdateListener {
            // This is the eased fraction, and it runs back down during reversed passes.
            val animatedValue = it.animatedFraction
            val fromX = originalBitmap.width * animatedValue
            // For width 1000 at fraction 0.25: fromLeft gives x1 = 250 and x2 = 1000, so the
            // source shows right of x = 250. Otherwise x1 = 0 and x2 = 750, so the source shows
            // left of x = 750.
            val x1 = if (fromLeft) {
                0.0f + fromX
            } else {
                0.0f
            }
            val x2 = if (fromLeft) {
                newWidth
            } else {
                newWidth - fromX
            }
            val resultBitmap = drawBitmap(
                originalBitmap, x1, centerY,
                x2, centerY, lineType = if (fromLeft) {
                    HORIZONTAL_FROM_LEFT
                } else {
                    HORIZONTAL_FROM_RIGHT
                },
                output = output, canvas = canvas, paint = paint, paintLine = paintLine
            )
            // The same output bitmap is passed on every update and cleared by the next one, so a
            // frame kept past this callback changes under the holder.
            postBitmap(resultBitmap)
        }
        animator.start()
    }

    /**
     * Works like horizontalFrom turned on its side. The segment runs down the vertical centre
     * line, and the source shows only between y1 and y2 across the full width.
     */
    override fun verticalFrom(
        fromTop: Boolean,
        speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {
        val centerX = (originalBitmap.width / 2).toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)
        val animator =
            getAnimator(speed * 1000L,repeat = repeat, endAnimation = endAnimation)
        animator.addUpdateListener {
            val animatedValue = it.animatedFraction
            val fromY = originalBitmap.height * animatedValue
            // For height 600 at fraction 0.5: fromTop keeps rows 300 to 600. Otherwise it keeps
            // rows 0 to 300.
            val y1 = if (fromTop) {
                0.0f + fromY
            } else {
                0.0f
            }
            val y2 = if (fromTop) {
                newHeight
            } else {
                newHeight - fromY
            }
            val resultBitmap = drawBitmap(
                originalBitmap, centerX, y1,
                centerX, y2, lineType = if (fromTop) {
                    VERTICAL_FROM_TOP
                } else {
                    VERTICAL_FROM_BOTTOM
                },
                output = output, canvas = canvas, paint = paint, paintLine = paintLine
            )

            postBitmap(resultBitmap)
        }
        animator.start()
    }

    /**
     * The segment runs at 45 degrees toward the far corner, so the visible region's edge is a
     * diagonal line perpendicular to it. That edge starts past the starting corner and ends at the
     * opposite corner when the fraction is 1.
     */
    override fun diagonalFromTop(
        fromLeft: Boolean, speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {
        val newWidth = originalBitmap.width.toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)
        val animator =
            getAnimator(speed * 1000L, repeat = repeat, endAnimation = endAnimation)
        animator.addUpdateListener {
            val animatedValue = it.animatedFraction
            // Half the sum of the sides, so with both ends moving by fromXY the edge's x + y (or y
            // − x) value moves by 2·fromXY, which is w + h at the end. For 800×600 at fraction
            // 0.5, fromXY = 350.
            val fromXY = (newWidth + newHeight) / 2 * animatedValue

            val fromX = if (fromLeft) {
                fromXY
            } else {
                // The factor here simplifies to (w + h) / 2, so this equals newWidth − fromXY. For
                // 800×600 at 0.5 it is 450.
                newWidth - ((newWidth - (newWidth - newHeight) / 2) * animatedValue)
            }

            // The end point lies outside the bitmap along (1, 1) for fromLeft and along (−1, 1)
            // otherwise. For fromLeft the source shows where x + y ≥ 2·fromXY. Otherwise it shows
            // where y − x ≥ 2·fromXY − w.
            val resultBitmap = drawBitmap(
                originalBitmap, fromX, fromXY,
                if (fromLeft) {
                    newHeight + newWidth
                } else {
                    0 - newHeight
                }, newHeight + newWidth, lineType = if (fromLeft) {
                    DIAGONAL_FROM_TOP_LEFT
                } else {
                    DIAGONAL_FROM_TOP_RIGHT
                }, output = output, canvas = canvas, paint = paint, paintLine = paintLine
            )

            postBitmap(resultBitmap)
        }
        animator.start()
    }

    /**
     * Mirror of diagonalFromTop starting from the bottom. The segment heads up toward the top
     * corners, so the edge sweeps from the bottom corner to the opposite top corner.
     */
    override fun diagonalFromBottom(
        fromLeft: Boolean, speed: Int,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {
        val newWidth = originalBitmap.width.toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)
        val animator =
            getAnimator(speed * 1000L, repeat = repeat, endAnimation = endAnimation)
        animator.addUpdateListener {
            val animatedValue = it.animatedFraction
            val fromXY = (newWidth + newHeight) / 2 * animatedValue
            val fromX = if (fromLeft) {
                fromXY
            } else {
                newWidth - ((newWidth - (newWidth - newHeight) / 2) * animatedValue)
            }
            // The start point climbs from the bottom edge by the same amount fromX moves.
            val fromY = newHeight - fromXY

            // The segment points along (1, −1) for fromLeft, keeping the source where x − y ≥
            // 2·fromXY − h. Otherwise it points along (−1, −1), keeping the source where x + y ≤ w
            // + h − 2·fromXY. offset carries 2·fromXY for the bottom-right divider.
            val resultBitmap = drawBitmap(
                originalBitmap, fromX, fromY,
                if (fromLeft) {
                    newHeight + newWidth
                } else {
                    0 - newHeight
                }, 0 - newWidth,
                offset = fromXY * 2, lineType = if (fromLeft) {
                    DIAGONAL_FROM_BOTTOM_LEFT
                } else {
                    DIAGONAL_FROM_BOTTOM_RIGHT
                },
                output = output, canvas = canvas, paint = paint, paintLine = paintLine
            )

            postBitmap(resultBitmap)
        }
        animator.start()
    }

    /**
     * A single half-second linear horizontal wipe with no divider. revers picks the side it starts
     * from, just as fromLeft does in horizontalFrom, and each frame goes to frames.
     */
    override fun changeImage(
        originalBitmap: Bitmap,
        revers: Boolean,
        frames: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {
        val newWidth = originalBitmap.width.toFloat()
        val centerY = (originalBitmap.height / 2).toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        // With zero width this line is transparent. CHANGE_IMAGE also matches no case, so this
        // effect draws no separator.
        val paintLine = getLinePaint(Color.WHITE, 0f)

        // The 1000 and repeat = 0 have no effect here. The isChangeImage branch fixes the duration
        // at 500 ms, the repeat count at 0 and the interpolator to linear.
        val animator =
            getAnimator(1000, isChangeImage = true, repeat = 0, endAnimation = endAnimation)

        animator.removeAllUpdateListeners()

        animator.addUpdateListener {
            val animatedValue = it.animatedFraction
            val fromX = originalBitmap.width * animatedValue
            // With revers the left edge moves right. Otherwise the right edge moves left.
            val x1 = if (revers) {
                0.0f + fromX
            } else {
                0.0f
            }
            val x2 = if (revers) {
                newWidth
            } else {
                newWidth - fromX
            }
            val resultBitmap = drawBitmap(
                originalBitmap, x1, centerY,
                x2, centerY, lineType = CHANGE_IMAGE,
                output = output, canvas = canvas, paint = paint, paintLine = paintLine
            )
            frames(resultBitmap)
        }
        animator.start()
    }

    /**
     * Synchronous version of horizontalFrom. offset sets the number of equal linear steps, and no
     * interpolator is applied. All frames and the endAnimation call happen before this returns, on
     * the caller's thread.
     */
    override fun renderHorizontalFrom(
        fromLeft: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {

        val newWidth = originalBitmap.width.toFloat()
        val centerY = (originalBitmap.height / 2).toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)

        // Step size. For offset 4 the fractions are 0, 0.25, 0.5, 0.75 and 1.
        val np = 1 / offset.toFloat()

        // With repeat of 0 or less no frame is posted, but endAnimation still runs.
        for (repeatI in 1..repeat) {

            // The forward sweep posts offset + 1 frames. The return sweep below posts offset + 1
            // more, so offset 4 gives 10 frames per repeat, with fraction 1 posted twice in a row.
            for (i in 0..offset) {
                val animatedValue = np * i
                val fromX = originalBitmap.width * animatedValue
                val x1 = if (fromLeft) 0.0f + fromX else 0.0f
                val x2 = if (fromLeft) newWidth else newWidth - fromX
                postBitmap(
                    drawBitmap(
                        originalBitmap, x1, centerY,
                        x2, centerY, lineType = if (fromLeft) HORIZONTAL_FROM_LEFT else HORIZONTAL_FROM_RIGHT,
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }

            // The same frames in reverse order. Because of it each repeat ends on the full image
            // at fraction 0.
            for (i in offset downTo 0) {

                val animatedValue = np * i

                val fromX = originalBitmap.width * animatedValue
                val x1 = if (fromLeft) 0.0f + fromX else 0.0f
                val x2 = if (fromLeft) newWidth else newWidth - fromX
                postBitmap(
                    drawBitmap(
                        originalBitmap, x1, centerY,
                        x2, centerY, lineType = if (!fromLeft) HORIZONTAL_FROM_RIGHT else HORIZONTAL_FROM_LEFT,
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }
        }

        // Runs after the last postBitmap returns.
        endAnimation()
    }

    /**
     * Synchronous, stepped version of verticalFrom. Its frame count and ordering match
     * renderHorizontalFrom.
     */
    override fun renderVerticalFrom(
        fromTop: Boolean,
        originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {

        val centerX = (originalBitmap.width / 2).toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)

        val np = 1 / offset.toFloat()

        for (repeatI in 1..repeat) {

            for (i in 0..offset) {
                val animatedValue = np * i
                val fromY = originalBitmap.height * animatedValue
                val y1 = if (fromTop) 0.0f + fromY else 0.0f
                val y2 = if (fromTop) newHeight else newHeight - fromY
                postBitmap(
                    drawBitmap(
                        originalBitmap, centerX, y1,
                        centerX, y2, lineType = if (fromTop) VERTICAL_FROM_TOP else VERTICAL_FROM_BOTTOM,
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }

            for (i in offset downTo 0) {

                val animatedValue = np * i

                val fromY = originalBitmap.height * animatedValue
                val y1 = if (fromTop) 0.0f + fromY else 0.0f
                val y2 = if (fromTop) newHeight else newHeight - fromY
                postBitmap(
                    drawBitmap(
                        originalBitmap, centerX, y1,
                        centerX, y2, lineType = if (fromTop) VERTICAL_FROM_TOP else VERTICAL_FROM_BOTTOM,
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }
        }

        endAnimation()
    }

    /**
     * Synchronous, stepped version of diagonalFromTop, with the same frame sequence as
     * renderHorizontalFrom.
     */
    override fun renderDiagonalFromTop(
        fromLeft: Boolean, originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {

        val newWidth = originalBitmap.width.toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)

        val np = 1 / offset.toFloat()
        // nw and ws both equal (w + h) / 2. For 800×600 both are 700, so the non-fromLeft start x
        // is newWidth − fromXY.
        val nw = (newWidth + newHeight) / 2
        val ws = newWidth - (newWidth - newHeight) / 2

        for (repeatI in 1..repeat) {

            for (i in 0..offset) {
                val animatedValue = np * i
                val fromXY = nw * animatedValue

                val fromX = if (fromLeft) {
                    fromXY
                } else {
                    newWidth - (ws * animatedValue)
                }

                postBitmap(
                    drawBitmap(
                        originalBitmap, fromX, fromXY,
                        if (fromLeft) {
                            newHeight + newWidth
                        } else {
                            0 - newHeight
                        }, newHeight + newWidth, lineType = if (fromLeft) {
                            DIAGONAL_FROM_TOP_LEFT
                        } else {
                            DIAGONAL_FROM_TOP_RIGHT
                        },
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }

            for (i in offset downTo 0) {
                val animatedValue = np * i
                val fromXY = nw * animatedValue

                val fromX = if (fromLeft) {
                    fromXY
                } else {
                    newWidth - (ws * animatedValue)
                }

                postBitmap(
                    drawBitmap(
                        originalBitmap, fromX, fromXY,
                        if (fromLeft) {
                            newHeight + newWidth
                        } else {
                            0 - newHeight
                        }, newHeight + newWidth, lineType = if (fromLeft) {
                            DIAGONAL_FROM_TOP_LEFT
                        } else {
                            DIAGONAL_FROM_TOP_RIGHT
                        },
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }
        }

        endAnimation()
    }

    /**
     * Synchronous, stepped version of diagonalFromBottom, with the same frame sequence as
     * renderHorizontalFrom.
     */
    override fun renderDiagonalFromBottom(
        fromLeft: Boolean, originalBitmap: Bitmap,
        repeat: Int,
        lineColor: Int,
        lineWidth: Float,
        offset: Int,
        postBitmap: (bitmap: Bitmap) -> Unit,
        endAnimation: () -> Unit
    ) {

        val newWidth = originalBitmap.width.toFloat()
        val newHeight = originalBitmap.height.toFloat()

        val output = Bitmap.createBitmap(
            originalBitmap.width, originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        val paint = getShaderPaint(originalBitmap)
        val paintLine = getLinePaint(lineColor, lineWidth)

        val np = 1 / offset.toFloat()
        val ws = newWidth - (newWidth - newHeight) / 2
        val nw = (newWidth + newHeight) / 2

        for (repeatI in 1..repeat) {

            for (i in 0..offset) {
                val animatedValue = np * i
                val fromXY = nw * animatedValue
                val fromX = if (fromLeft) {
                    fromXY
                } else {
                    newWidth - (ws * animatedValue)
                }
                // Here the y start is computed inline as newHeight − fromXY, which is the same
                // value diagonalFromBottom stores in fromY.
                postBitmap(
                    drawBitmap(
                        originalBitmap, fromX, newHeight - fromXY,
                        if (fromLeft) {
                            newHeight + newWidth
                        } else {
                            0 - newHeight
                        }, 0 - newWidth,
                        offset = fromXY * 2, lineType = if (fromLeft) {
                            DIAGONAL_FROM_BOTTOM_LEFT
                        } else {
                            DIAGONAL_FROM_BOTTOM_RIGHT
                        },
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }

            for (i in offset downTo 0) {
                val animatedValue = np * i
                val fromXY = nw * animatedValue

                val fromX = if (fromLeft) {
                    fromXY
                } else {
                    newWidth - (ws * animatedValue)
                }

                postBitmap(
                    drawBitmap(
                        originalBitmap, fromX, newHeight - fromXY,
                        if (fromLeft) {
                            newHeight + newWidth
                        } else {
                            0 - newHeight
                        }, 0 - newWidth,
                        offset = fromXY * 2, lineType = if (fromLeft) {
                            DIAGONAL_FROM_BOTTOM_LEFT
                        } else {
                            DIAGONAL_FROM_BOTTOM_RIGHT
                        },
                        output = output, canvas = canvas, paint = paint, paintLine = paintLine
                    )
                )
            }
        }

        endAnimation()
    }

    override fun stopAllAnimations() {
        // end() jumps to the final frame and reports an end without a cancel, so the running
        // effect's endAnimation still runs.
        // An animator that has already finished is not ended again: end() would restart it and
        // report its end a second time.
        if (valueAnimator.isRunning) valueAnimator.end()
        // Removed after end(), so the final frame still reaches postBitmap. The end listeners stay
        // attached until the next getAnimator call.
        valueAnimator.removeAllUpdateListeners()
    }

    /**
     * The paint reveals the source wherever it strokes. Anti-aliasing softens the band's edge.
     */
    private fun getShaderPaint(bitmap: Bitmap): Paint {
        // The shader is anchored at the canvas origin, and the output is the size of the source,
        // so its pixels line up one to one. Tiling applies only outside the bitmap, which the
        // canvas never shows.
        val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        return Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // The original shows only through one stroked segment, so the visible band reaches
            // w + h either side of the segment, farther than any pixel lies from it. With the
            // default butt cap the band stops exactly at each end of the segment.
            strokeWidth = 2f * (bitmap.width + bitmap.height)
            setShader(shader)
        }
    }

    /**
     * Paint for the divider that drawBitmap draws over the revealed band.
     */
    private fun getLinePaint(color: Int, width: Float): Paint {
        return Paint().apply {
            // In Android a stroke width of 0 draws a one-pixel hairline, not nothing, so a zero
            // width also makes the colour transparent.
            this.color = if (width == 0f) Color.TRANSPARENT else color
            style = Paint.Style.STROKE
            strokeWidth = width
        }
    }

    /**
     * Reconfigures the shared animator for a new effect and returns it. The caller adds its update
     * listener and starts it.
     */
    private fun getAnimator(
        resultDuration: Long,
        isChangeImage: Boolean = false,
        repeat: Int = 1,
        endAnimation: () -> Unit
    ): ValueAnimator {
        // Local to this call and shared by the two listeners below, so each effect tracks its own
        // cancellation.
        var isCancel = false
        val animator = valueAnimator
        // cancel() sets the previous call's isCancel flag, so neither the cancel nor the end()
        // after it runs the previous effect's endAnimation.
        if (animator.isRunning) {
            animator.cancel()
            animator.end()
        }
        // Drops the previous effect's frame callback and end listeners, so they do not fire during
        // this run.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        // Times are in milliseconds.
        animator.duration = if (isChangeImage) 500 else resultDuration
        if (!isChangeImage) {
            // REVERSE with repeatCount = repeat gives repeat + 1 passes that alternate direction.
            // changeImage plays a single forward pass.
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = repeat
        } else {
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = 0
        }
        animator.interpolator = if (isChangeImage) LinearInterpolator() else timeInterpolator
        // Only records cancellation. It is registered before the listener that reads the flag, and
        // Android reports a cancel before the end that follows it.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                isCancel = true
            }
        })
        // Runs endAnimation when the animation ends without a cancel, whether it finished on its
        // own or was stopped through end().
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // A cancelled animation does not report its end
            override fun onAnimationEnd(animation: Animator) {
                if (!isCancel) endAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
        return animator
    }

    /**
     * lineType values for drawBitmap. Each of 0 to 7 selects one divider. CHANGE_IMAGE has no
     * branch, so it draws none.
     */
    companion object {

        const val HORIZONTAL_FROM_LEFT = 0
        const val HORIZONTAL_FROM_RIGHT = 1
        const val VERTICAL_FROM_BOTTOM = 2
        const val VERTICAL_FROM_TOP = 3
        const val DIAGONAL_FROM_TOP_LEFT = 4
        const val DIAGONAL_FROM_TOP_RIGHT = 5
        const val DIAGONAL_FROM_BOTTOM_LEFT = 6
        const val DIAGONAL_FROM_BOTTOM_RIGHT = 7
        const val CHANGE_IMAGE = 8
    }

    /**
     * Renders one frame into output through canvas and returns output itself. The source shows
     * only in the band that the wide shader stroke covers perpendicular to the fromX,fromY to
     * toX,toY segment, and a divider is drawn along the band's edge per lineType. offset is read
     * only by DIAGONAL_FROM_BOTTOM_RIGHT.
     */
    private fun drawBitmap(
        originalBitmap: Bitmap, fromX: Float, fromY: Float,
        toX: Float, toY: Float,
        offset: Float = 0f, lineType: Int, output: Bitmap, canvas: Canvas,
        paint: Paint, paintLine: Paint
    ): Bitmap {
        val pathPoly = Path()

        // Wipes the whole previous frame, so everything outside the new band is transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        pathPoly.run {
            moveTo(fromX, fromY)
            lineTo(toX, toY)
            close()
        }
        canvas.drawPath(pathPoly, paint)
        pathPoly.reset()

        when (lineType) {
            HORIZONTAL_FROM_LEFT -> {
                // Vertical divider at the band's left end. toY is centerY, so toY·2 reaches the
                // bottom, give or take a pixel on odd heights.
                canvas.drawLine(fromX, 0f, fromX, toY * 2, paintLine)
            }
            HORIZONTAL_FROM_RIGHT -> {
                canvas.drawLine(toX, 0f, toX, toY * 2, paintLine)
            }
            VERTICAL_FROM_BOTTOM -> {
                // Horizontal divider at the band's lower end. fromX is centerX, so fromX·2 spans
                // the width.
                canvas.drawLine(0f, toY, fromX * 2, toY, paintLine)
            }
            VERTICAL_FROM_TOP -> {
                canvas.drawLine(0f, fromY, fromX * 2, fromY, paintLine)
            }
            DIAGONAL_FROM_TOP_LEFT -> {
                // Both ends satisfy x + y = fromX + fromY, the band's edge. For 800×600 at
                // fraction 0.5 it runs from (700, 0) to (0, 700).
                canvas.drawLine(
                    fromX + fromY,
                    0f,
                    0f,
                    fromX + fromY,
                    paintLine
                )
            }
            DIAGONAL_FROM_TOP_RIGHT -> {
                // Both ends satisfy y − x = 2·fromY − fromX, which with fromX = w − fromY is the
                // band's edge y − x = 2·fromY − w.
                canvas.drawLine(
                    fromX - fromY,
                    0f,
                    originalBitmap.width.toFloat(),
                    2 * fromY,
                    paintLine
                )
            }
            DIAGONAL_FROM_BOTTOM_LEFT -> {
                // Both ends satisfy x − y = 2·fromX − h, the band's edge for the bottom-left wipe,
                // since fromX equals fromXY there.
                canvas.drawLine(
                    0f,
                    originalBitmap.height.toFloat() - (2 * fromX),
                    2 * fromX,
                    originalBitmap.height.toFloat(),
                    paintLine
                )
            }
            DIAGONAL_FROM_BOTTOM_RIGHT -> {
                // Both ends satisfy x + y = w + h − offset. With offset = 2·fromXY this is the
                // band's edge, cutting off the bottom-right corner.
                canvas.drawLine(
                    originalBitmap.width.toFloat() - offset,
                    originalBitmap.height.toFloat(),
                    originalBitmap.width.toFloat(),
                    originalBitmap.height.toFloat() - offset,
                    paintLine
                )
            }
        }

        return output
    }
}
