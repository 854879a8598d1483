/*
 * Builds a transition video from two bitmaps and writes it as an MP4 in the app's external cache
 * directory. The direction index chooses which animator sweep runs and its boolean flag. Each
 * value the animator yields goes, together with the second bitmap, to the slide encoder's
 * generateFrame. Speed is inverted and then sets how many frames the animator is asked for, and
 * the ratio position sets the output size. Progress goes out per frame through completePercent,
 * and the path comes out once at the end, after optional audio muxing. Encoder calls run in a
 * fixed order: prepare first, then drain and generate for each frame, then a final drain and
 * release.
 */
package com.sylara.beforeafter.domain.render

import android.content.Context
import android.graphics.Bitmap
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.utils.IAnimaker
import java.io.File
import java.io.IOException
import javax.inject.Inject

class Renderer @Inject constructor(
    private val slideEncoder: ISlideEncoder,
    private val context: Context,
    private val animaker: IAnimaker
) : IRenderer {

    override fun renderVideo(
        firstBitmap: Bitmap,
        secondBitmap: Bitmap,
        direction: Int,
        speed: Int,
        lineWidth: Float,
        lineColor: Int,
        song: Song?,
        ratioPosition: Int,
        completePercent: (Int) -> Unit,
        generatedFilePath: (String) -> Unit
    ) {
        // Any file already at the generated name is removed before encoding starts.
        val videoFile = generateFile()
        if(videoFile.exists()) {
            videoFile.delete()
        }
        // Position 3, for example, gives a video 1080 wide by 1350 high.
        val ratioHeight = getRatioHeight(ratioPosition)
        val ratioWidth = getRatioWidth(ratioPosition)
        // The user's level is flipped, so 1 becomes 6 and 5 becomes 2, and this inverted value
        // drives both the offset and the animator.
        val finalSpeed = inverseSpeed(speed)
        // Set only in the catch block, and it stops the finally block from reporting any path.
        var failed = false
        try {
            // Counts the frames handed back by the animator, and the frame callbacks use it for
            // progress.
            var i = 0
            // Must run before any drainEncoder or generateFrame call; an IOException from here or
            // later ends up in the catch.
            slideEncoder.prepareEncoder(videoFile, ratioWidth, ratioHeight)
            val offset = getOffsetValue(finalSpeed)
            // The offset table makes 60 * offset * finalSpeed equal 450 for every level from 1 to
            // 6, so length is always 900. For example, finalSpeed 6 gives offset 1.25, and 75 * 6
            // = 450, which doubles to 900.
            val length = 2 * (60 * offset * finalSpeed)
            // A direction outside 0 to 7 matches no branch, so no frames are drawn, yet the
            // finally block still runs.
            when (direction) {
                // The animator is asked for 60 * offset frames, truncated, so finalSpeed 4 turns
                // 112.5 into 112.
                0 -> animaker.renderHorizontalFrom(true, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        // Earlier output is drained, without ending the stream, before the next
                        // frame is submitted.
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        // The completion callback ends the stream with drainEncoder(true) and then
                        // releases the encoder.
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                // Branches 1 to 7 repeat the same two callbacks and differ only in which animator
                // method they call and its boolean flag.
                1 -> animaker.renderHorizontalFrom(false, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                2 -> animaker.renderVerticalFrom(false, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                3 -> animaker.renderVerticalFrom(true, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                4 -> animaker.renderDiagonalFromBottom(true, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                5 -> animaker.renderDiagonalFromTop(false, firstBitmap, finalSpeed, lineColor, lineWidth,  (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                6 -> animaker.renderDiagonalFromTop(true, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
                7 -> animaker.renderDiagonalFromBottom(false, firstBitmap, finalSpeed, lineColor, lineWidth, (60 * offset).toInt(),
                    {
                        i++
                        val percent = convertToPercent(i, length)
                        completePercent.invoke(percent)
                        slideEncoder.drainEncoder(false)
                        slideEncoder.generateFrame(secondBitmap, it)
                    },
                    {
                        slideEncoder.drainEncoder(true)
                        slideEncoder.releaseEncoder()
                    }
                )
            }
        } catch (t: IOException) {
            // Only IOException is caught. The encoder could not be prepared, so no path is
            // reported.
            t.printStackTrace()
            failed = true
        } finally {
            // Runs however the try ends, so the encoder is released after an IOException too, and
            // a second time after a completion callback has already released it.
            slideEncoder.releaseEncoder()
            if (failed) {
                // no video was made
            } else if (song == null || song.localPath == "") {
                // With no song, or a song with an empty local path, the video as encoded is
                // reported.
                generatedFilePath.invoke(videoFile.absolutePath)
            } else {
                // Audio is muxed into a second timestamped file, and that file's path is reported
                // instead, once the merge has made it.
                val renderedVideoWithAudio = generateFile()
                val songFile = File(song.localPath)
                // If muxing returns false, no path is reported at all.
                if (slideEncoder.addAudioToVideo(videoFile, songFile, renderedVideoWithAudio)) {
                    generatedFilePath.invoke(renderedVideoWithAudio.absolutePath)
                }
            }
        }
    }

    /**
     * Builds a path in the app's external cache directory, named by the current millisecond clock
     * with an .mp4 suffix.
     */
    private fun generateFile(): File {
        val fileName = "${System.currentTimeMillis()}.mp4"
        return File("${context.externalCacheDir?.absolutePath}/$fileName")
    }

    /**
     * Scales a frame count to 0..100 against length and truncates. With length 900, frame 300
     * gives 33 and frame 899 gives 99, and anything past 100 is capped.
     */
    private fun convertToPercent(iValue: Int, length: Float): Int {
        val pos = iValue * (100 / length)
        return if (pos > 100) {
            100
        } else {
            pos.toInt()
        }
    }

    /**
     * For each inverted speed the offset keeps 60 * offset * speed at 450, for example 7.5 for 1
     * and 1.25 for 6. Any other input gives 1.0, a value inverseSpeed never passes in.
     */
    private fun getOffsetValue(speed: Int): Float {
        return when(speed) {
            2 -> 3.75f
            3 -> 2.5f
            1 -> 7.5f
            4 -> 1.875f
            5 -> 1.5f
            6 -> 1.25f
            else -> 1.0f
        }
    }

    /**
     * Positions 0 to 4 give 600, 1080, 800, 1350 and 1700, and any unknown position falls back to
     * 1080, the same as position 1.
     */
    private fun getRatioHeight(position: Int): Int {
        return when(position) {
            0 -> 600
            1 -> 1080
            2 -> 800
            3 -> 1350
            4 -> 1700
            else -> 1080
        }
    }

    /**
     * Only position 4 narrows the width, giving 950 by 1700, and every other position is 1080
     * wide.
     */
    private fun getRatioWidth(position: Int): Int {
        return when (position) {
            4 -> 950
            else -> 1080
        }
    }

    /**
     * A higher user speed gives a lower value, so 1 gives 6 and 5 gives 2, while 6 or any unlisted
     * number gives 1.
     */
    private fun inverseSpeed(speed: Int): Int {
        return when(speed) {
            1 -> 6
            2 -> 5
            3 -> 4
            4 -> 3
            5 -> 2
            else -> 1
        }
    }

}
