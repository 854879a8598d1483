// Stand-in for IndicatorSeekBar (com.warkiz.widget): an AppCompatSeekBar reporting through OnSeekChangeListener.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    val progressFloat: Float get() = progress.toFloat()

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        setOnSeekBarChangeListener(listener?.let {
            object : OnSeekBarChangeListener {
                /**
                 * The fromUser argument is dropped here, while the library's SeekParams also
                 * reports whether the user moved the thumb.
                 */
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                    it.onSeeking(SeekParams(progress))

                override fun onStartTrackingTouch(seekBar: SeekBar) = it.onStartTrackingTouch(this@IndicatorSeekBar)

                override fun onStopTrackingTouch(seekBar: SeekBar) = it.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }
}
