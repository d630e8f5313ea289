/*
 * Returns an icon tinted with a colour resource, or null when no drawable is loaded.
 */
package com.calnovo.baseapplication.base.presentation.extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.tintIcon(@DrawableRes icon: Int, @ColorRes color: Int): Drawable? =
    ContextCompat.getDrawable(this, icon)?.mutate()?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(this, color))
    }
