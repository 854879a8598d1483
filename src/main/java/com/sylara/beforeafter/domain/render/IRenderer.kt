/*
 * Declares how two images become a transition video, with progress and the finished file's path
 * delivered through the two callbacks.
 */
package com.sylara.beforeafter.domain.render

import android.graphics.Bitmap
import com.sylara.beforeafter.domain.models.Song

interface IRenderer {
    fun renderVideo(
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
    )
}
