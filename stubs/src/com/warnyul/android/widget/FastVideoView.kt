// Stand-in for FastVideoView (com.warnyul.android.widget): a plain VideoView.
package com.warnyul.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class FastVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs)
