package colorutils

import androidx.core.graphics.ColorUtils

/** True when white text is readable on this colour. */
fun Int.isVisibleWithWhiteLabel(): Boolean = ColorUtils.calculateLuminance(this) < 0.5
