// Stand-in for IndicatorSeekBar (com.warkiz.widget): the progress reported while seeking.
package com.warkiz.widget

class SeekParams(val progress: Int)
