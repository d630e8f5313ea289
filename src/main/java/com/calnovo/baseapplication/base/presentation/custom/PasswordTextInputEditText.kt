/*
 * A password field that masks or reveals its text when the user taps the trailing icon.
 * showPassword is its only state, and its setter reapplies the masking, icon and cursor.
 */
package com.calnovo.baseapplication.base.presentation.custom

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import com.audiencemedia.app1928.R
import com.google.android.material.textfield.TextInputEditText

class PasswordTextInputEditText(
    context: Context,
    attributeSet: AttributeSet?,
) : TextInputEditText(context, attributeSet) {

    var showPassword = false
        set(value) {
            field = value
            changePasswordVisibility(context)
        }

    /**
     * Starts masked, since showPassword is false here, and shows the "visibility" icon.
     */
    init {
        changePasswordVisibility(context)
    }

    private fun changePasswordVisibility(context: Context) {
        transformationMethod = if (showPassword) {
            null
        } else {
            PasswordTransformationMethod()
        }
        val drawableId = if (showPassword) {
            R.drawable.ic_action_visibility_off
        } else {
            R.drawable.ic_action_visibility
        }
        setRightDrawable(context, drawableId)
        // Moves the cursor to the end of the text after the display changes.
        setSelection(length())
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is applied
     * first. The nulls clear any left, top or bottom drawable.
     */
    private fun setRightDrawable(context: Context, drawableId: Int) {
        val drawable = context.resources.getDrawable(drawableId, null)
        drawable.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
        )
        setCompoundDrawables(null, null, drawable, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val compoundDrawable = compoundDrawables[DRAWABLE_RIGHT]
                // Only releases over the icon's width at the right edge count, e.g. a 300 px field
                // with a 48 px icon accepts x of 252 or more. Padding is not subtracted.
                val iconStartX = width - compoundDrawable.bounds.width()
                if (event.x >= iconStartX) {
                    showPassword = !showPassword // Toggle password visibility
                    changePasswordVisibility(context)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The indices follow the left, top, right, bottom order of compoundDrawables.
     */
    companion object {
        const val DRAWABLE_LEFT = 0
        const val DRAWABLE_TOP = 1
        const val DRAWABLE_RIGHT = 2
        const val DRAWABLE_BOTTOM = 3
    }
}
