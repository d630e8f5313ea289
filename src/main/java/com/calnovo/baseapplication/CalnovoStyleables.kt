package com.calnovo.baseapplication

import com.audiencemedia.app1928.R

object CalnovoStyleables {
    @JvmField
    val CalnovoConversionButton: IntArray = R.styleable.CalnovoConversionButton
}
