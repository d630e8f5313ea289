// Stand-in for the reader SDK's string helpers.
package com.calnovo.sdk.presentation.utils

object StringUtils {
    fun isEmptyOrNull(s: String?) = s.isNullOrEmpty()
}
