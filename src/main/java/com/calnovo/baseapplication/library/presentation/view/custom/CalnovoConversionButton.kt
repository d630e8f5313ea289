/*
 * Sets the button's text to white or black depending on the colour behind it, which is the primary
 * colour when the button is primary and white otherwise. The primary flag comes from the isPrimary
 * styled attribute at inflation, or from setButtonAsPrimary and setButtonAsSecondary at run time.
 * Every path ends in checkBackgroundLuminosity, which also runs after each setText call.
 */
package com.calnovo.baseapplication.library.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.audiencemedia.app1928.R
import colorutils.isVisibleWithWhiteLabel

class CalnovoConversionButton : Button {
    private var attrs: AttributeSet? = null
    private var defStyleAttr = 0
    /**
     * Picks which colour checkBackgroundLuminosity tests, so it must be set before that check
     * runs.
     */
    private var isPrimary = false

    /**
     * Built from code only, so no attribute is read and the text colour is computed for a
     * non-primary button.
     */
    constructor(context: Context) : super(context) {
        checkBackgroundLuminosity(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.attrs = attrs
        // Reads the attribute before the colour check, so the check sees the inflated isPrimary
        // value.
        initialize(context, attrs)
        context?.let {
            checkBackgroundLuminosity(it)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        initialize(context, attrs)
        context?.let {
            checkBackgroundLuminosity(it)
        }
    }

    /**
     * Sets white text when the tested colour passes isVisibleWithWhiteLabel and black text
     * otherwise. Only the text colour changes here, never the background.
     */
    private fun checkBackgroundLuminosity(context: Context) {
        if (ContextCompat.getColor(context, if (isPrimary) R.color.primaryColor else android.R.color.white)
                .isVisibleWithWhiteLabel()
        ) {
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
        } else {
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
        }
    }

    fun initialize(context: Context?, attrs: AttributeSet?) {
        context?.theme?.obtainStyledAttributes(attrs, R.styleable.CalnovoConversionButton, 0, 0).apply {
            try {
                // A missing attribute or null context gives false.
                isPrimary = this?.getBoolean(R.styleable.CalnovoConversionButton_isPrimary, false) ?: false
            } finally {
                this?.recycle()
            }
        }
    }

    /**
     * The flag is set before the check so the text colour matches the new background.
     * setButtonAsSecondary keeps the same order.
     */
    fun setButtonAsPrimary(context: Context) {
        isPrimary = true
        checkBackgroundLuminosity(context)
        setBackgroundResource(R.drawable.button_solid_primary_background)
    }

    fun setButtonAsSecondary(context: Context) {
        isPrimary = false
        checkBackgroundLuminosity(context)
        setBackgroundResource(R.drawable.button_solid_secondary_background)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        checkBackgroundLuminosity(context)
    }
}
