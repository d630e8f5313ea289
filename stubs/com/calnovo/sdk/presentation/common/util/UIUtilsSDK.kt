// Stand-in for the reader SDK's UI helpers.
package com.calnovo.sdk.presentation.common.util

import android.content.Context

object UIUtilsSDK {
    fun isTablet(context: Context?) = (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600
}
